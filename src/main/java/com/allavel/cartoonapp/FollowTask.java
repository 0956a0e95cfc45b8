/*
 * Background step of following: it asks the FavoriteService singleton to add the given asset under
 * this app's code, using the activity as context, and always returns result code 0.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.async.BackgroundTask;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class FollowTask extends BackgroundTask {
	final FollowClickListener outer;
	private final Asset item;

	FollowTask(FollowClickListener listener, Asset item) {
		super();
		this.outer = listener;
		this.item = item;
	}

	@Override
	public final int run(Context ctx, Map data) {
		FavoriteService.getInstance().addFavorite(
				this.outer.outer.getString(R.string.appcode), this.outer.outer.activity, item);
		return 0;
	}
}
