/*
 * Background step of the password login. It asks AccountManager2 to log in with the typed name and
 * password, passing the activity's loginFlag as the share type. It logs the attempt and stores the
 * UserResult under "UserResult" for LoginSuccessHandler.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class LoginTask extends BackgroundTask{

	final LoginButtonListener owner;
	private final String userName;
	private final String password;
	
	LoginTask(LoginButtonListener owner, String userName, String password) {
		this.owner = owner;
		this.userName = userName;
		this.password = password;
	}
	
	@Override
	public final int run(Context ctx, Map params) {
		UserResult ur = AccountManager2.getInstance().loginWithPassword(userName, password,
				owner.activity.loginFlag,ctx);

		// Only the name and the flag are logged, not the password.
		Logger.verbose("NewUserLoginActivity", "login username:" + userName
				+ " usersharetype:"
				+ owner.activity.loginFlag);
		
		this.putResult("UserResult", ur);

		// Always returns 0; success or failure travels inside the stored UserResult.
		return 0;
	}
}
