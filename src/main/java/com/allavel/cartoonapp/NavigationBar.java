package com.allavel.cartoonapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.ApiUrlConfig;

/**
 * The bar at the bottom of the main screens (layout navigation_bar): catalogue, ranking, search,
 * downloads and the user's own screen, whose badge counts the favourites.
 */
public final class NavigationBar implements View.OnClickListener {
	// Favourites known to the bar; the favourites screen lowers it when it deletes one.
	public static int favoriteCount = 0;

	private final Activity activity;

	private NavigationBar(Activity activity) {
		this.activity = activity;
	}

	public static void setupNavigationBar(Activity activity) {
		NavigationBar bar = new NavigationBar(activity);
		int[] ids = { R.id.nav_home, R.id.nav_ranking, R.id.nav_search, R.id.nav_download, R.id.nav_mine };
		for (int id : ids) {
			View v = activity.findViewById(id);
			if (v != null)
				v.setOnClickListener(bar);
		}
	}

	public static void refreshNavigationBadges(Activity activity) {
		TextView badge = (TextView) activity.findViewById(R.id.nav_badge);
		if (badge != null) {
			badge.setText(String.valueOf(favoriteCount));
			badge.setVisibility(favoriteCount > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.nav_home) {
			intent.setClass(activity, AssetListActivity.class);
		} else if (id == R.id.nav_ranking) {
			intent.setClass(activity, RankingListActivity.class);
			intent.putExtra("listurl", ApiUrlConfig.rankingUrl);
		} else if (id == R.id.nav_search) {
			intent.setClass(activity, SearchActivity.class);
		} else if (id == R.id.nav_download) {
			intent.setClass(activity, DownloadServiceActivity.class);
		} else {
			intent.setClass(activity, MyKSActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
