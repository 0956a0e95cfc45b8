package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

/**
 * After a sync the stored favourites are current: they are listed and no refresh is pending.
 */
final class RefreshSuccessCallback extends ResultListener {
	final MyViewsActivity activity;

	RefreshSuccessCallback(MyViewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Context context, Map results) {
		FavoriteService.needRefresh = false;
		activity.loadFavorites();
	}
}
