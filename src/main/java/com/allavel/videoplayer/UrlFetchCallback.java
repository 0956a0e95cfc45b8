/*
 * Fetches a fresh media source in the background for the activity's referer and video type, and
 * swaps its entries in as the URL list.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.VideoSourceFetcher;
import com.allavel.common.async.BackgroundTask;
import com.allavel.common.data.MediaSource;

import java.util.Map;

final class UrlFetchCallback extends BackgroundTask {
	
	final ThirdPartyVideoPlayerActivity activity;
	
	UrlFetchCallback(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int run(Context context, Map parameters) {
		MediaSource source = VideoSourceFetcher.fetchFlvInfo(activity.referer, activity.getApplication(), activity.videoType);
		// Only a non-empty entry list replaces urls and restarts the validity clock; otherwise
		// both stay as they were, and 0 is returned either way.
		if (source!= null && source.getEntries() != null && source.getEntries().size() > 0) {
			activity.validStartTime = System.currentTimeMillis();
			activity.urls = source.getEntries();
		}
		return 0;
	}
	
}
