/*
 * Calls AccountManager2.bindShare with the share type and name from the activity's pendingBindInfo
 * and the typed credentials, passing null for the last three arguments.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class BindAccountTask extends BackgroundTask {
	final BindAccountConfirmListener owner;
	private final String username;
	private final String password;

	BindAccountTask(BindAccountConfirmListener owner, String username,
			String password) {
		this.owner = owner;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int run(Context context,
			@SuppressWarnings("rawtypes") Map parameters) {
		AccountManager2 userManager = AccountManager2.getInstance();
		// The result is stored under "UserResult", the key BindAccountCallback reads; 0 is
		// returned whatever the outcome.
		putResult("UserResult", userManager.bindShare(
				owner.owner.activity.pendingBindInfo.getShareType(),
				owner.owner.activity.pendingBindInfo.getShareName(), username,
				password, owner.owner.activity.activity, null, null, null));
		return 0;
	}
}
