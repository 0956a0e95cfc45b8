/*
 * Background body of the bind run started by BindConfirmListener. It calls
 * AccountManager2.bindShare for share type 3 with the entered username and password, and stores
 * the return value under "UserResult" for BindResultCallback.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;
import com.allavel.user.AccountManager2;

import java.util.Map;

final class KaixinBindTask extends BackgroundTask
{
  private final String password;
  private final String username;
  final BindConfirmListener bindListener;
  
  KaixinBindTask(final BindConfirmListener bindListener, String paramString1, String paramString2)
  {
	  this.bindListener = bindListener;
    this.username = paramString1;
    this.password = paramString2;
  }

  public final int run(Context paramContext, Map paramMap)
  {
    putResult("UserResult", AccountManager2.getInstance().bindShare(3, "开心网", this.username, this.password, bindListener.channelListener.activity.activity, null, null, null));
    // Returns 0 on every path; the outcome travels only in the stored result.
    return 0;
  }
}
