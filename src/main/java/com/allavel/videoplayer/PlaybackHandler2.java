/*
 * Runs player UI work on the handler's thread: message 0 hides the controls through
 * VideoPlayerActivity.hideControls, and other codes are ignored.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler2 extends Handler {

	final VideoPlayerActivity activity;
	
	PlaybackHandler2(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			VideoPlayerActivity.hideControls(activity);
			break;
		}
		super.handleMessage(msg);
	}

}
