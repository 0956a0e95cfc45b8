/*
 * Dialog button handler that resumes playback by starting the video view, whichever button was
 * pressed.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ResumeClickListener implements DialogInterface.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	ResumeClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.videoView.start();
	}
	
}
