/*
 * Runs one AccountManager2 registration call on its own thread, so the code that starts it does
 * not wait for the result; any exception is caught and only its message is logged, never rethrown.
 */
package com.allavel.user;

import com.allavel.common.Logger;

final class AutoLoginThread extends Thread {
	
	final ShareTask owner;
	private final String userName;
	private final String password;
	private final int shareType;
	
	AutoLoginThread(ShareTask owner, String userName, String password, int shareType) {
		this.owner = owner;
		this.userName = userName;
		this.password = password;
		this.shareType = shareType;
	}

	@Override
	public final void run() {
		try {
			Logger.verbose("UserService",
					"begin auto login");
			// The activity argument is reached through owner.owner.activity.activity, so the
			// ShareTask, its dialog listener and the share list activity must still be reachable
			// when run() executes.
			AccountManager2.getInstance().register(
					userName, password, shareType,
							owner.owner.activity.activity);
		} catch (Exception e) {
			Logger.verbose("UserService", e.getMessage());

		}
	}
}
