/*
 * Click handler for the stop button: stops playback on the video view, then calls the activity's
 * scheduleHide.
 */
package com.allavel.videoplayer;

import android.view.View;

final class StopButtonClick implements View.OnClickListener {
	final VideoPlayerV4Activity activity;

	StopButtonClick(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.videoView.stopPlayback();
		
		activity.scheduleHide();
		
	}
}
