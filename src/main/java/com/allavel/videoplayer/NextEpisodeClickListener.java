/*
 * Advances to the next episode and plays it, clamping at the end of the playlist.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.Logger;

final class NextEpisodeClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	NextEpisodeClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Logger.verbose(activity.logTag, "click Previous on position "+activity.currentIndex);
		activity.currentIndex ++;
		if (activity.currentIndex < activity.playlist.size()) activity.playEpisode(activity.currentIndex);
		else {
			// Past the last entry the index is pinned to size-1, so with 5 episodes a click at
			// index 4 replays index 4.
			activity.currentIndex = activity.playlist.size()-1;
			activity.playEpisode(activity.currentIndex);
		}
	}
	
}
