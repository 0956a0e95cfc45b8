package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;
import com.allavel.user.AccountManager2;

import java.util.Map;

/**
 * Logs in with the stored account, if there is one.
 */
final class LoginCheckTask extends BackgroundTask {
	final MyViewsActivity activity;

	LoginCheckTask(MyViewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int run(Context context, Map params) {
		putResult("loggedIn", Boolean.valueOf(AccountManager2.login(activity)));
		return 0;
	}
}
