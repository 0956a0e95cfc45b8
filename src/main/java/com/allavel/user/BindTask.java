/*
 * Background step of the bind flow started by BindButtonListener. It sends the typed credentials,
 * together with the activity's share username, share password and share type, to
 * AccountManager2.autoBind. The returned UserResult is stored under "UserResult" for the result
 * listener.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class BindTask extends BackgroundTask {
	final BindButtonListener bindButtonListener;
	private final String username;
	private final String password;

	BindTask(BindButtonListener bindButtonListener2, String username2,
			String password2) {
		bindButtonListener = bindButtonListener2;
		username = username2;
		password = password2;
	}

	@Override
	public final int run(Context ctx, Map result) {
		AccountManager2 accountManager = AccountManager2.getInstance();
		// The share fields are read from the activity when run executes, not when the task is
		// built.
		UserResult userResult = accountManager.autoBind(username, password,
				bindButtonListener.activity.shareUsername, bindButtonListener.activity.sharePassword,
				bindButtonListener.activity.shareType, ctx, 1);

		putResult("UserResult", userResult);
		return 0;
	}
}
