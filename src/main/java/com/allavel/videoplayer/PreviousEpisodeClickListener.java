/*
 * Steps back one episode and plays it; at the first entry the index is clamped, so index 0 is
 * replayed.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.Logger;

final class PreviousEpisodeClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	PreviousEpisodeClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Logger.verbose(activity.logTag, "click Previous on position "+activity.currentIndex);
		activity.currentIndex --;
		if (activity.currentIndex >= 0) activity.playEpisode(activity.currentIndex);
		else {
			// Going below 0 resets the index to 0 before playing.
			activity.currentIndex = 0;
			activity.playEpisode(0);
		}
	}
	
}
