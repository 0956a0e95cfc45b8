/*
 * Reacts to the result of a third-party login on the login screen, and only when loginFlag is
 * nonzero. For "res" equal to "success" it saves the account data held by AccountManager2, shows a
 * toast and opens the next screen. "loginfailed" shows a failure toast, and any other value is
 * ignored.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.StringIds;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class LoginResultHandler extends ResultListener {
	final NewUserLoginActivity activity;
	
	LoginResultHandler(NewUserLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(Context ctx, Map results) {
		
		AccountManager2 am = AccountManager2.getInstance();
		
		if (activity.loginFlag != 0) {
			String res = (String) results.get("res");
			// The value is trimmed before comparing, so surrounding whitespace from the task does
			// not change which branch runs.
			if (res.trim().equals("success")) {
				NewUserLoginActivity.saveUserInfo(activity, am.getUsername(), am.getPassword(), am
						.getUserShareType(), am.getNickname());

				Toast
						.makeText(activity.self,
								activity.getString(StringIds.bq),
								Toast.LENGTH_SHORT).show();
			
				// When no callback applies, a null access token picks UserActivity, and any other
				// token value is used directly as the target class name.
				Intent i = new Intent();
				// A callback inside the "com.allavel.ssmapp" package takes priority as the
				// destination.
				if(activity.callbackActivity != null && activity.callbackActivity.indexOf("com.allavel.ssmapp") != -1) {
					i.setClassName(activity.self, activity.callbackActivity);						
				}
				else {
					String accessToken = am.getAccessToken();
					if(accessToken == null) {
						i.setClass(activity.self, UserActivity.class);
					}
					else {
						i.setClassName(activity.self, accessToken);
					}
				}
				// The login screen finishes right after starting the destination, so back
				// navigation does not return to it.
				activity.self.startActivity(i);
				activity.self.finish();
			} else if (res.trim().equals("loginfailed")) {
				Toast.makeText(activity.self, "登录失败", Toast.LENGTH_SHORT)
						.show();
			}			
		}
		
	}

}
