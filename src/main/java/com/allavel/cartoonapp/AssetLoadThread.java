package com.allavel.cartoonapp;

import android.app.Application;
import android.os.Message;

import com.allavel.common.SystemConfigLoader;
import com.allavel.common.VideoSourceFetcher;
import com.allavel.common.data.ItemGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the asset's play detail off the UI thread: the play and download URLs go into the
 * activity's SiteUrls (then message 0 to the error handler updates the buttons) and the vote
 * counts go to the vote handler (message 0, or 3 when the fetch failed).
 */
final class AssetLoadThread extends Thread {
	final AssetActivity activity;

	AssetLoadThread(AssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Application app = activity.getApplication();
		ItemGroup group = VideoSourceFetcher.fetchPlayUrls(activity.asset, app);
		activity.sharer.buildItems(group == null ? null : group.getItems(),
				SystemConfigLoader.getInstance(app).getConfig(), app);
		Message vote = Message.obtain(activity.voteHandler);
		if (group != null && group.getName() != null) {
			Map<String, String> counts = new HashMap<String, String>();
			counts.put("goodrate", group.getName());
			counts.put("badvoter", group.getAuthor() == null ? "0" : group.getAuthor());
			counts.put("goodvoter", group.getDescription() == null ? "0" : group.getDescription());
			vote.what = 0;
			vote.obj = counts;
		} else {
			vote.what = 3;
		}
		vote.sendToTarget();
		Message.obtain(activity.errorHandler, 0).sendToTarget();
	}
}
