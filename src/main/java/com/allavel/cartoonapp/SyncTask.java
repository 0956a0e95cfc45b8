/*
 * Background step of unfollowing: it passes its asset array to FavoriteService.removeFavorites
 * under this app's code, with the context the runner supplies rather than the activity, and always
 * returns result code 0.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.async.BackgroundTask;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class SyncTask extends BackgroundTask {
    final FollowClickListener outer;
    private final Asset[] items;

    SyncTask(FollowClickListener listener, Asset[] items) {
        super();
        this.outer = listener;
        this.items = items;
    }

    @Override
    public final int run(Context ctx, Map data) {
        FavoriteService.getInstance().removeFavorites(
                outer.outer.getString(R.string.appcode), ctx, items);
        return 0;
    }
}
