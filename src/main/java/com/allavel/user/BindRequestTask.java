/*
 * Background work for BindClickListener: calls AccountManager2.autoBind with the typed credentials
 * plus the share credentials and type taken from the parent's activity.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class BindRequestTask extends BackgroundTask {

	private final String username;
	private final String password;
	final BindClickListener parent;

	BindRequestTask(BindClickListener parent, String username,
			String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public int run(Context context, Map pool) {
		UserResult userResult = AccountManager2.getInstance().autoBind(
				username, password, parent.activity.shareUsername,
				parent.activity.sharePassword, parent.activity.shareType,
				context, 0);
		// Stored under "UserResult" so BindSuccessCallback can read it from the pool; run always
		// returns 0.
		putResult("UserResult", userResult);
		return 0;
	}
}
