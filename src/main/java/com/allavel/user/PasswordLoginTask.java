/*
 * Background login through a third-party share service chosen by the activity's loginType. The
 * service first fetches user info for the credentials, and if that works,
 * AccountManager2.autoCreateBind links the account. The outcome goes into the result map as "res",
 * either "success" or "loginfailed", which are the strings LoginResultHandler2 checks.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.BackgroundTask;
import com.allavel.user.oauth.KaiXinService;

import java.util.Map;

final class PasswordLoginTask extends BackgroundTask {
	final UserLoginActivity activity;
	private final String username;
	private final String password;
	private final int shareType;

	PasswordLoginTask(UserLoginActivity userLoginActivity,
			String data_username, String data_password, int data_shareType) {
		activity = userLoginActivity;
		username = data_username;
		password = data_password;
		shareType = data_shareType;
	}

	@Override
	public final int run(Context ctx, Map result) {
		AccountManager2 accountManager = AccountManager2.getInstance();

		// With loginType 0 nothing runs and no "res" is stored.
		if (activity.loginType != 0) {
			ShareServiceFactory.getInstance();
			ShareService shareService = ShareServiceFactory
					.getShareService(activity.loginType);
			// For type 3, the KaiXin client is cleared before the service is used.
			if (activity.loginType == 3) {
				KaiXinService.clearClient();
			}
			if (shareService != null) {
				// The tag is set once, from the package name; an existing tag is kept.
				if (ShareService.defaultTag == null) {
					ShareService.defaultTag = activity.selfActivity
							.getPackageName();
				}
				String shareUserInfo = shareService.fetchUserInfo(
						username, password);
				if (shareUserInfo == null) {
					putResult("res", "loginfailed");
				} else {
					try {
						Logger.verbose("UserService", "begin login");
						// Binds with the shareType given to the constructor, not with
						// activity.loginType.
						UserResult userResult = accountManager.autoCreateBind(
								username, password, shareType, null,
								activity.selfActivity);
						if (userResult.getCode() == 1) {
							putResult("res", "success");
						} else {
							putResult("res", "loginfailed");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						putResult("res", "loginfailed");
					}
				}
			} else {
				putResult("res", "loginfailed");
			}
		}
		return 0;
	}
}
