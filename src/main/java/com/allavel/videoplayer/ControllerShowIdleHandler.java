/*
 * Shows the controls popup at the top of the video view when the message queue goes idle, but only
 * if the popup exists and the view is shown.
 */
package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;

final class ControllerShowIdleHandler implements MessageQueue.IdleHandler {
	
	final VideoPlayerActivity activity;
	
	ControllerShowIdleHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean queueIdle() {
		if (activity.controlsPopup!=null && activity.videoView.isShown()) {
			activity.controlsPopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
			activity.showControls();
		}
		// Returning false removes the handler after this single run.
		return false;
	}
	
}
