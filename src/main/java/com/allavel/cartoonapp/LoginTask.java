package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;
import com.allavel.user.AccountManager2;

import java.util.Map;

/**
 * With no favourites, finds out whether a user is logged in whose favourites could be synced.
 */
final class LoginTask extends BackgroundTask {
	final MyViewsActivity activity;

	LoginTask(MyViewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int run(Context context, Map params) {
		putResult("username", AccountManager2.getInstance().getUsername());
		return 0;
	}
}
