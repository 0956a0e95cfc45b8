/*
 * Binds the activity's shareType and accountInput to the typed username and password through
 * AccountManager2.bindShare, using the context the task is run with.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class BindShareTask extends BackgroundTask {
	final BindShareSubmitListener owner;
	private final String username;
	private final String password;
	
	BindShareTask(BindShareSubmitListener owner, String username, String password) {
		this.owner = owner;
		this.username = username;
		this.password = password;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final int run(Context context, @SuppressWarnings("rawtypes") Map parameters) {
		AccountManager2 userManager = AccountManager2
				.getInstance();
		UserResult result = userManager.bindShare(owner.activity.shareType, owner.activity.accountInput, username, password,
				context, null, null, null);
		// Besides the UserResult, the raw username and password are also stored in the result map
		// under their own keys.
		putResult("UserResult", result);
		putResult("username", username);
		putResult("password", password);
		return 0;
	}
}
