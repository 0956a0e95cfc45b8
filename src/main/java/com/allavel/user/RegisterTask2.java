/*
 * Background login with a username and password taken from the task parameters. It converts
 * usersharetype to an int for AccountManager2.loginWithPassword. It then copies username, password
 * and the raw usersharetype string into the results next to the UserResult, which
 * LoginSuccessCallback reads back.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class RegisterTask2 extends BackgroundTask
  {
    final AccountManager2 owner;
    
    RegisterTask2(AccountManager2 paramAccountManager2)
    {
      this.owner = paramAccountManager2;
    }

    @Override
	public int run(Context paramContext, Map paramMap) {
      String username = (String)paramMap.get("username");
      String password  = (String)paramMap.get("password");
      String usersharetype = (String)paramMap.get("usersharetype");
      AccountManager2  authManager = AccountManager2.getInstance();
      // parseInt throws when usersharetype is null or not numeric.
      UserResult localUserResult = authManager.loginWithPassword(username, password, Integer.parseInt(usersharetype), paramContext);
      putResult("UserResult", localUserResult);
      putResult("username", username);
      putResult("password", password);
      putResult("usersharetype", usersharetype);
      return 0;
    }
  }
