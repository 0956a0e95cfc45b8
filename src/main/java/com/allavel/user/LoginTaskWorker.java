/*
 * Background step of password login. It calls AccountManager2.loginWithPassword with the typed
 * credentials and the activity's loginType, and logs the username and type but not the password.
 * The UserResult is stored under "UserResult", the key LoginSuccessHandler2 reads.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class LoginTaskWorker extends BackgroundTask {
	final LoginButtonListener2 loginButtonListener;
	private final String username;
	private final String password;

	LoginTaskWorker(LoginButtonListener2 loginButtonListener2,
			String username, String password) {
		loginButtonListener = loginButtonListener2;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int run(Context ctx, Map result) {
		AccountManager2 accountManager = AccountManager2.getInstance();
		UserResult userResult = accountManager.loginWithPassword(username,
				password, loginButtonListener.activity.loginType, ctx);
		Logger.verbose(loginButtonListener.activity.logTag,
				"login username:" + username
						+ " usersharetype:"
						+ loginButtonListener.activity.loginType);
		putResult("UserResult", userResult);
		return 0;
	}
}
