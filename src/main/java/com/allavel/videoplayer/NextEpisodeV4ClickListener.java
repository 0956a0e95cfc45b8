/*
 * Moves the current index forward by one over the episodes list and plays that entry, clamping at
 * the end.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.Logger;

final class NextEpisodeV4ClickListener implements View.OnClickListener {
	
	final VideoPlayerV4Activity activity;
	
	NextEpisodeV4ClickListener(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Logger.verbose(activity.logTag, "click Previous on position "+activity.currentIndex);
		activity.currentIndex ++;
		if (activity.currentIndex < activity.episodes.size()) activity.playEpisode(activity.currentIndex);
		else {
			// At the end the index stays on the last entry: with 3 episodes, index 2 becomes 3, is
			// reset to 2 and is replayed.
			activity.currentIndex = activity.episodes.size()-1;
			activity.playEpisode(activity.currentIndex);
		}
	}
	
}
