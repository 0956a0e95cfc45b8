/*
 * Handles the "res" outcome of a third-party login for UserLoginActivity, and does nothing when
 * loginType is 0. On "success" it saves the account's username, password and share type, shows a
 * toast, opens the next screen and finishes the login activity. On "loginfailed" it only shows a
 * failure toast, and any other value is ignored.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.StringIds;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class LoginResultHandler2 extends ResultListener {
	final UserLoginActivity activity;

	LoginResultHandler2(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onResult(Context ctx, final Map result) {
		AccountManager2 accountManager = AccountManager2.getInstance();

		if (activity.loginType != 0) {
			String res = (String) result.get("res");
			// The value is compared after trimming, so one with surrounding spaces still matches.
			if (res.trim().equals("success")) {
				// These values are saved before navigation, and they come from AccountManager2
				// rather than from the typed fields.
				activity.saveUserInfo(
						accountManager.getUsername(),
						accountManager.getPassword(),
						accountManager.getUserShareType());
				Toast mToast = Toast.makeText(activity.selfActivity,
						activity.getString(StringIds.loginSucceeded), Toast.LENGTH_SHORT);
				mToast.show();
				Intent intent = new Intent();
				// A callback is used only when it names a class containing "com.allavel.ssmapp".
				// Otherwise the target comes from the stored access token.
				if (activity.callBackActivity != null
						&& activity.callBackActivity
								.indexOf("com.allavel.ssmapp") != -1) {
					intent.setClassName(activity.selfActivity,
							activity.callBackActivity);
				} else {
					String access_token = accountManager.getAccessToken();
					// Without a stored access token, the fallback target is UserActivity.
					if (access_token == null) {
						intent.setClass(activity.selfActivity,
								UserActivity.class);
					} else {
						intent.setClassName(activity.selfActivity,
								access_token);
					}
				}
				activity.selfActivity.startActivity(intent);

				activity.selfActivity.finish();
			} else if (res.trim().equals("loginfailed")) {
				Toast mToast = Toast.makeText(activity.selfActivity, "登录失败",
						Toast.LENGTH_SHORT);
				mToast.show();
			}
		}
	}
}
