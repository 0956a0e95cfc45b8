/*
 * Runs when the main thread's message queue first goes idle. It shows the controls popup at the
 * bottom of the video view and the info popup at the top, then posts handler message 1 to fire
 * five seconds later.
 */
package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;

final class InitIdleHandler implements MessageQueue.IdleHandler {
	final VideoPlayerV4Activity activity;

	InitIdleHandler(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean queueIdle() {
		//show playerControl
		if (activity.controlsPopup != null && activity.videoView.isShown()) {
			activity.controlsPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
			activity.controlsPopup.update(0, 0, 0, 0, true);
		}
		
		//show  info 
		if (activity.infoPopup != null && activity.videoView.isShown()) {
			activity.infoPopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
			activity.showInfo();
		}
		
		activity.handler.sendEmptyMessageDelayed(1, 5000);
		// Returning false unregisters this idle handler, so the popups are placed only on the
		// first idle pass.
		return false;
	}
}
