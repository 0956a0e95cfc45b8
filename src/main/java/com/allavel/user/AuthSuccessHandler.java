/*
 * Result listener for the third-party login task. On code 1 it shows a success toast and opens a
 * follow-up activity. That activity is the class name returned by AccountManager2.getAccessToken
 * when it is non-null; otherwise it is the WeiboWebViewActivity's callback activity, after that
 * activity's state is reset. Any other code shows the result's message and opens
 * NewUserLoginActivity. Every path finishes the login activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class AuthSuccessHandler  extends ResultListener
  {
    final AuthResultCallback owner;
    private final Activity activity;

    AuthSuccessHandler(AuthResultCallback owner, Activity paramActivity)
    {
      this.owner = owner;
      this.activity = paramActivity;
    }

    @Override
	public void onResult(Context paramContext, Map paramMap)
    {
      AccountManager2 localAccountManager = AccountManager2.getInstance();
      // This assumes the task stored a UserResult under "UserResult"; a missing entry makes
      // getCode throw NullPointerException.
      UserResult localUserResult = (UserResult)paramMap.get("UserResult");
      if (localUserResult.getCode() == 1) {
        Toast.makeText(paramContext, "登录成功!", Toast.LENGTH_SHORT).show();
        // The value returned by getAccessToken is used below as an activity class name to start.
        String autoshareaction = localAccountManager.getAccessToken();
        Intent localIntent;
        if (autoshareaction == null) {
          // State is reset only on the path that returns to the callback activity.
          WeiboWebViewActivity.resetState(owner.owner);
          localIntent = new Intent();
          localIntent.setClassName(paramContext, owner.owner.callbackActivity);
          owner.owner.startActivity(localIntent);
          this.activity.finish();
        } else {
          localIntent = new Intent();
          localIntent.setClassName(paramContext, autoshareaction);
          owner.owner.startActivity(localIntent);
          this.activity.finish();
        }
      } else {
        Toast.makeText(paramContext, localUserResult.getMessage(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setClass(paramContext, NewUserLoginActivity.class);
        owner.owner.startActivity(intent);
        this.activity.finish();
      }
    }
  }
