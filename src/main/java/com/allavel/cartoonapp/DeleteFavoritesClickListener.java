package com.allavel.cartoonapp;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.allavel.common.Asset;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.common.async.BackgroundTask;
import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

/**
 * Deletes the selected favourites (on the server too when logged in), then lists the rest.
 */
final class DeleteFavoritesClickListener implements View.OnClickListener {
	final MyViewsActivity activity;
	private final Button deleteButton;

	DeleteFavoritesClickListener(MyViewsActivity activity, Button deleteButton) {
		this.activity = activity;
		this.deleteButton = deleteButton;
	}

	public final void onClick(View view) {
		final Asset[] assets = (Asset[]) activity.selectedItems.values().toArray(new Asset[0]);
		deleteButton.setEnabled(false);
		AsyncTaskRunner runner = new AsyncTaskRunner(activity);
		runner.setTask(new BackgroundTask() {
			@Override
			public int run(Context context, Map params) {
				FavoriteService.removeFavorites(activity.getPackageName(), activity, assets);
				return 0;
			}
		});
		runner.setOnResultListener(new ResultListener() {
			@Override
			public void onResult(Context context, Map results) {
				activity.selectedItems.clear();
				activity.loadFavorites();
				new ListModeClickListener(activity).onClick(deleteButton);
			}
		});
		runner.execute();
	}
}
