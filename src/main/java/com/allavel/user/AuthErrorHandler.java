/*
 * Error listener for the third-party login task. Any exception from the background run shows a
 * network-failure toast and finishes the activity that started the login.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class AuthErrorHandler extends ErrorListener
  {
    final AuthResultCallback owner;
    private final Activity activity;

    AuthErrorHandler(AuthResultCallback owner, Activity paramActivity)
    {
      this.owner = owner;
      this.activity = paramActivity;
    }

    @Override
	public void onError(Context paramContext, Exception paramException)
    {
      Toast.makeText(paramContext, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
      this.activity.finish();
    }
  }
