package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.ResultListener;

import java.util.Map;

/**
 * Once the episode is loaded, fills the screen; an immediate-play launch offers the sources.
 */
final class EpisodeLoadedCallback extends ResultListener {
	final EpisodeAssetActivity activity;

	EpisodeLoadedCallback(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Context context, Map results) {
		activity.showAsset();
		if (activity.playMode == EpisodeAssetActivity.MODE_PLAY)
			activity.showActionDialog(false);
	}
}
