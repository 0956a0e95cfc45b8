package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

/**
 * Brings the stored favourites in line with the server: pending adds and deletes go up, the
 * server's list comes back.
 */
final class LogoutTask extends BackgroundTask {
	final MyViewsActivity activity;

	LogoutTask(MyViewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int run(Context context, Map params) {
		FavoriteService.syncFavorites(activity.getPackageName(), activity);
		return 0;
	}
}
