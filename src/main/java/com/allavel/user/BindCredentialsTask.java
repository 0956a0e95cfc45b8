/*
 * Binds share type 1 with the typed credentials through AccountManager2 and stores the UserResult
 * under "UserResult", the key that BindCredentialsResultCallback reads.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class BindCredentialsTask extends BackgroundTask {
	final BindCredentialsDialogListener owner;
	private final String username;
	private final String password;
	
	BindCredentialsTask(BindCredentialsDialogListener owner, String username, String password) {
		this.owner = owner;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int run(Context context, Map cacheMap) {
		AccountManager2 accManager = AccountManager2.getInstance();
		// The returned binding is discarded; this call only runs before bindShare.
		accManager.getBinding(1);
		UserResult rs = accManager.bindShare(1, "新浪微博", username, password, owner.owner.activity.activity, null, null, null);
		putResult("UserResult", rs);
		return 0;
	}
}
