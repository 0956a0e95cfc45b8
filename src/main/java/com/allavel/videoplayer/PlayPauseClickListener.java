/*
 * Play/pause button handler that uses playOnResume as the current playing flag, swaps the icon to
 * match and restarts the hide timer.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.DrawableIds;

final class PlayPauseClickListener implements View.OnClickListener {
	
	final VideoPlayerV4Activity activity;
	
	PlayPauseClickListener(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View sender) {
        if (!activity.playOnResume) {
            activity.videoView.start();
            activity.playButton.setImageResource(DrawableIds.playingIcon);
        } else {
            activity.videoView.pause();
            activity.playButton.setImageResource(DrawableIds.pausedIcon);
        }
        // The flag flips after acting, so false means paused before this click and playing after
        // it.
        activity.playOnResume = !activity.playOnResume;
        activity.scheduleHide();
    }
	
}
