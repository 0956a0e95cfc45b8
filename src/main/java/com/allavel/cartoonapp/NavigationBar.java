package com.allavel.cartoonapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.allavel.common.ApiUrlConfig;
import com.allavel.user.favorite.FavoriteService;
import com.allavel.user.favorite.SyncListener;

/**
 * The bar at the bottom of the main screens (layout navigation_bar): catalogue, ranking, search,
 * favourites and the user's own screen; the download indicator opens the download list. The
 * favourites button shows how many favourites the server reports as updated.
 */
public final class NavigationBar implements View.OnClickListener {
	// Updated favourites known to the bar; the favourites screen lowers it when one is opened.
	public static int favoriteCount = 0;

	private final Activity activity;

	private NavigationBar(Activity activity) {
		this.activity = activity;
	}

	public static void setupNavigationBar(Activity activity) {
		NavigationBar bar = new NavigationBar(activity);
		int[] ids = { R.id.nav_content, R.id.nav_ranking, R.id.nav_search, R.id.nav_favorites,
				R.id.nav_profile, R.id.download_progress };
		for (int id : ids) {
			View v = activity.findViewById(id);
			if (v != null)
				v.setOnClickListener(bar);
		}
	}

	/** Shows the current count, then asks the server for a new one (at most once a minute). */
	public static void refreshNavigationBadges(Activity activity) {
		showBadge(activity);
		FavoriteService.getInstance().startSync(activity.getPackageName(), activity, new BadgeSyncListener(activity));
	}

	static void showBadge(Activity activity) {
		Button favorites = (Button) activity.findViewById(R.id.nav_favorites);
		if (favorites != null) {
			String label = activity.getString(R.string.bottom_favorites);
			favorites.setText(favoriteCount > 0 ? label + "(" + favoriteCount + ")" : label);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.nav_content) {
			intent.setClass(activity, AssetListActivity.class);
		} else if (id == R.id.nav_ranking) {
			intent.setClass(activity, RankingListActivity.class);
			intent.putExtra("listurl", ApiUrlConfig.rankingUrl);
		} else if (id == R.id.nav_search) {
			// Searching goes through the system's search box, which delivers ACTION_SEARCH.
			activity.onSearchRequested();
			return;
		} else if (id == R.id.nav_favorites) {
			intent.setClass(activity, MyKSActivity.class);
			intent.putExtra("index", 0);
		} else if (id == R.id.nav_profile) {
			intent.setClass(activity, MyKSActivity.class);
			intent.putExtra("index", 1);
		} else {
			intent.setClass(activity, DownloadServiceActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}

	/** Takes the server's count of updated favourites onto the favourites button. */
	static final class BadgeSyncListener implements SyncListener, Runnable {
		private final Activity activity;

		BadgeSyncListener(Activity activity) {
			this.activity = activity;
		}

		public void onSyncResult(int result) {
			favoriteCount = result;
			activity.runOnUiThread(this);
		}

		public void run() {
			showBadge(activity);
		}
	}
}
