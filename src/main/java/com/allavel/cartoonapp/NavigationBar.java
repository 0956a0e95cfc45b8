package com.allavel.cartoonapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allavel.user.favorite.FavoriteService;
import com.allavel.user.favorite.SyncListener;

/**
 * The bar at the bottom of the main screens: home (catalogue), ranking, search, downloads and
 * "mine" (favourites and history), with the count of updated favourites on the "mine" button.
 */
final class NavigationBar {
	/** Favourites that the server reports as updated since they were last opened. */
	static int favoriteCount = 0;

	static void setupNavigationBar(Activity activity) {
		link(activity, R.id.nav_home, "com.allavel.cartoonapp.AssetListActivity", 0);
		link(activity, R.id.nav_ranking, "com.allavel.cartoonapp.RankingListActivity", 0);
		link(activity, R.id.nav_download, "com.allavel.cartoonapp.DownloadServiceActivity", 0);
		link(activity, R.id.nav_mine, MyKSActivity.class.getName(), 0);
		View search = activity.findViewById(R.id.nav_search);
		if (search != null) {
			search.setOnClickListener(new NavigationClickListener(activity, null, 0));
		}
	}

	private static void link(Activity activity, int id, String className, int index) {
		View button = activity.findViewById(id);
		if (button != null && !className.equals(activity.getClass().getName())) {
			button.setOnClickListener(new NavigationClickListener(activity, className, index));
		}
	}

	/** Shows the current count, then asks the server for a new one (at most once a minute). */
	static void refreshNavigationBadges(Activity activity) {
		showBadge(activity);
		FavoriteService.getInstance().startSync(activity.getPackageName(), activity, new BadgeSyncListener(activity));
	}

	static void showBadge(Activity activity) {
		TextView badge = (TextView) activity.findViewById(R.id.nav_badge);
		if (badge != null) {
			badge.setText(String.valueOf(favoriteCount));
			badge.setVisibility(favoriteCount > 0 ? View.VISIBLE : View.GONE);
		}
	}

	static final class NavigationClickListener implements View.OnClickListener {
		private final Activity activity;
		private final String className;
		private final int index;

		NavigationClickListener(Activity activity, String className, int index) {
			this.activity = activity;
			this.className = className;
			this.index = index;
		}

		public void onClick(View view) {
			if (className == null) {
				activity.onSearchRequested();
				return;
			}
			Intent intent = new Intent();
			intent.setClassName(activity, className);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index", index);
			activity.startActivity(intent);
		}
	}

	/** Takes the server's count of updated favourites onto the badge. */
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
