/*
 * Runs in the background to send one user-info change through AccountManager2.updateNickname. It
 * stores the returned string under "res" for the result listener, and run always returns 0.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class ModifyUserTask extends BackgroundTask {
  final ModifyUserActivity owner;
  private final AccountManager2 userInfo;
  private final String userValue, userKey, userExtra;
  
  ModifyUserTask(ModifyUserActivity activity, AccountManager2 account, String key, String num, String value) {
	  owner = activity;
	  userInfo = account;
	  userValue = num;
	  userKey = key;
	  userExtra = value;
  }
  
  @Override
  public final int run(Context context, Map parameters) {
   String res = userInfo.updateNickname(userKey, userValue, userExtra);    
   this.putResult("res", res);
   return 0;
  }
}
