/*
 * Click handler for the next button: fast-forwards the video view, then calls the activity's
 * scheduleHide.
 */
package com.allavel.videoplayer;

import android.view.View;

final class NextButtonClick implements View.OnClickListener {
	final VideoPlayerV4Activity activity;

	NextButtonClick(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.videoView.fastForward();
		
		activity.scheduleHide();
		
	}
}
