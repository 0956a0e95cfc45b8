/*
 * Background step of the unsubscribe flow: it passes the one-element asset array from
 * FavoriteClickListener to FavoriteService.removeFavorites with the ucenter_api string and the
 * task's context, then returns 0.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.async.BackgroundTask;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class UnsubscribeSyncTask extends BackgroundTask {

	final FavoriteClickListener owner;
	private final Asset[] holder;

	UnsubscribeSyncTask(FavoriteClickListener owner, Asset[] holder) {
		super();
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final int run(Context context, Map params) {
		FavoriteService favoriteService = FavoriteService.getInstance();

		favoriteService.removeFavorites(owner.owner.owner.getString(R.string.ucenter_api), context,
				this.holder);

		return 0;
	}
}
