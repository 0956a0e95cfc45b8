/*
 * Opens EpisodeAssetActivity for the chosen episode once a page of assets has been fetched under
 * "tmpAssetList". It scans the page for the item matching owner.episodeIndex and collects every
 * item's summary into the keys list. It then passes the match's position, all keys, the page
 * numbers and listUrl to the new activity.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.FileList;
import com.allavel.common.VideoAsset;
import com.allavel.common.async.ResultListener;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

final class EpisodeOpenCallback extends ResultListener {

	final MovieAssetActivity owner;

	/**
	 * Set to -1 and never changed; onResult copies it into a local where -1 means no match was
	 * found.
	 */
	private final int position;
	private final List keys;
	private final int currentPage;

	EpisodeOpenCallback(MovieAssetActivity owner, List keys, int currentPage) {
		super();
		this.owner = owner;
		this.position = -1;
		this.keys = keys;
		this.currentPage = currentPage;
	}

	@Override
	public final void onResult(Context context, Map params) {
		int position = this.position;
		String assetType = "";
		String assetKey = "";

		FileList tmpAssetList = (FileList) params.get("tmpAssetList");

		for (int i = 0; i < tmpAssetList.size(); i++) {
			VideoAsset item = tmpAssetList.get(i);
			// Type "12" matches on episode title text, while other types parse episodeIndex as an
			// int and compare it to the episode number. For example, "5" matches the item numbered
			// 5, and if several items match, the last one wins.
			if ("12".equals(owner.asset.getAssetType())) {
				if (item.getEpisodeTitle().equals(owner.episodeIndex)) {
					assetType = item.getAssetType();
					assetKey = item.getSummary();
					position = i;
				}
			} else {
				if (item.getEpisodeNumber() == Integer
						.parseInt(owner.episodeIndex)) {
					assetType = item.getAssetType();
					assetKey = item.getSummary();
					position = i;
				}
			}

			// Every summary is appended, matched or not, so position indexes assetKeys correctly
			// only if keys was empty on entry.
			keys.add(item.getSummary());
		}

		// With no match, no activity is started and the progress dialog is left as it is.
		if (position != -1) {
			String[] k = new String[keys.size()];

			Intent intent = new Intent();
			intent.setClass(owner.activityContext,
					EpisodeAssetActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("assetKeys", (Serializable) keys
					.toArray(k));
			intent.putExtra("currPage", currentPage);
			intent.putExtra("totalPage", owner.totalPage);
			intent.putExtra("listUrl", owner.listUrl);
			intent.putExtra("assetKey", assetKey);
			intent.putExtra("assetType", assetType);
			owner.startActivity(intent);
			
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}
		}
	}
}
