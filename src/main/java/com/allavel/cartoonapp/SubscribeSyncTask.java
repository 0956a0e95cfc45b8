/*
 * Background step of the subscribe flow: it hands the asset to FavoriteService.addFavorite with
 * the ucenter_api string and the activity context, reached as owner.owner.owner, then returns 0.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.async.BackgroundTask;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class SubscribeSyncTask extends BackgroundTask {

	final FavoriteClickListener owner;
	private final Asset subscription;

	SubscribeSyncTask(FavoriteClickListener owner,Asset subscription) {
		super();
		this.owner = owner;
		this.subscription = subscription;
	}

	@Override
	public final int run(Context context, Map params) {
		FavoriteService favoriteService = FavoriteService.getInstance();

		favoriteService.addFavorite(owner.owner.owner.getString(R.string.ucenter_api), owner.owner.owner.activityContext,this.subscription);

		return 0;
	}
}
