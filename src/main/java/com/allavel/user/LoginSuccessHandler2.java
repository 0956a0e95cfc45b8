/*
 * Result listener for the password login run by LoginButtonListener2. It reads the UserResult
 * stored by LoginTaskWorker: code 1 means success, and any other code shows a failure toast. On
 * success it flags favorites for refresh and shows a toast. It then opens either the class named
 * by callBackActivity, with extra resultcode 1, or UserActivity, and finishes the login activity.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.CloudFavoritesSync;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class LoginSuccessHandler2 extends ResultListener {
	final LoginButtonListener2 loginButtonListener;

	LoginSuccessHandler2(LoginButtonListener2 loginButtonListener2) {
		loginButtonListener = loginButtonListener2;
	}

	@Override
	public final void onResult(Context ctx, Map result) {
		AccountManager2 accountManager = AccountManager2.getInstance();

		UserResult userResult = (UserResult) result.get("UserResult");
		if (1 == userResult.getCode()) {
			Logger.verbose(loginButtonListener.activity.logTag, "success");
			// Set only on success; a failed login leaves the refresh flag untouched.
			FavoriteService.needRefresh = true;
			// The toast text is userResult's message passed through NumberParser.parseOrDefault,
			// with the login-succeeded string as the second argument.
			Toast toast = Toast.makeText(
					ctx,
					NumberParser.parseOrDefault(userResult.getMessage(),
							loginButtonListener.activity
									.getString(StringIds.loginSucceeded)), Toast.LENGTH_SHORT);
			toast.show();
			if (loginButtonListener.activity.callBackActivity != null
					&& loginButtonListener.activity.callBackActivity.trim()
							.length() != 0) {
				// The prefix is everything before the last dot, so "com.x.mv.Player" gives
				// "com.x.mv". A non-blank callback without any dot makes substring throw.
				String prefix = loginButtonListener.activity.callBackActivity
						.substring(
								0,
								loginButtonListener.activity.callBackActivity
										.lastIndexOf("."));
				// Matches "mv" anywhere in the class name, including the package part.
				if (loginButtonListener.activity.callBackActivity
						.indexOf("mv") != -1) {
					CloudFavoritesSync.syncDirectories(ctx, prefix);
				}

				Intent intent = new Intent();
				intent.setClassName(loginButtonListener.activity.selfActivity,
						loginButtonListener.activity.callBackActivity);
				intent.putExtra("resultcode", 1);
				loginButtonListener.activity.selfActivity
						.startActivity(intent);
			} else {
				Intent intent1 = new Intent();
				intent1.setClass(loginButtonListener.activity.selfActivity,
						UserActivity.class);
				loginButtonListener.activity.startActivity(intent1);
			}
			loginButtonListener.activity.finish();
		} else {
			Logger.verbose(loginButtonListener.activity.logTag, "failed");
			Toast toast = Toast.makeText(ctx, "用户名密码错误,登录失败", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
