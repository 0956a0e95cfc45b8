/*
 * Gesture handler for the video surface: a double tap flips the scale mode in the same way as the
 * full-screen button, and a single tap or long press shows hidden controls.
 */
package com.allavel.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.allavel.common.Logger;

final class PlaybackGestureListener extends GestureDetector.SimpleOnGestureListener {

	final VideoPlayerActivity activity;
	
	PlaybackGestureListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		if (activity.scaleFill) {
			activity.switchScale(1);
		} else {
			activity.switchScale(0);
		}
		Logger.debug(activity.logTag, "onDoubleTap");
		// Returning true marks the double tap as handled.
		return true;
	}
	
	@Override
	public final void onLongPress(MotionEvent e) {
		if (!activity.controlsVisible) {
        	activity.showControls();
        }
		Logger.debug(activity.logTag, "onLongPress");
	}
	
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// Taps never hide the controls; if they are already visible they stay as they are.
		if (!activity.controlsVisible) {
        	activity.showControls();
        }
		Logger.debug(activity.logTag, "onSingleTapConfirmed");
		return true;
	}
	
}
