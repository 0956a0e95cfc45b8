/*
 * Routes double taps, confirmed single taps and long presses on the player to the same
 * SwitchPlayUrlTool(-1) call on the owning activity.
 */
package com.allavel.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ControlGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ThirdPartyVideoPlayerActivity activity;
	
	ControlGestureListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onDoubleTap(MotionEvent ev) {
		activity.SwitchPlayUrlTool(-1);
		// Returning true reports the gesture as consumed to the detector.
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent ev) {
		activity.SwitchPlayUrlTool(-1);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent ev) {
		activity.SwitchPlayUrlTool(-1);
		return true;
	}


}
