/*
 * Background step of registration. It sends the form's username and password to
 * AccountManager2.register with a fixed third argument of 0, and stores the returned UserResult
 * under "UserResult", the key RegisterSuccessHandler reads.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class RegisterTask extends BackgroundTask {
	final RegisterButtonListener registerButtonListener;
	private final String username;
	private final String password;

	RegisterTask(RegisterButtonListener registerButtonListener2,
			String data_username, String data_password) {
		registerButtonListener = registerButtonListener2;
		username = data_username;
		password = data_password;
	}

	@Override
	public final int run(Context ctx, Map result) {
		AccountManager2 accountManager = AccountManager2.getInstance();
		UserResult userResult = accountManager.register(username, password,
				0, ctx);
		putResult("UserResult", userResult);
		return 0;
	}
}
