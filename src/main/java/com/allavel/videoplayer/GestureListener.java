/*
 * Turns touch gestures on the player into activity actions: a double tap switches the scale mode,
 * while a long press or a single tap toggles the playback controls; each gesture is logged under
 * the activity's tag.
 */
package com.allavel.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import com.allavel.common.Logger;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoPlayerV4Activity activity;

	GestureListener(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// Full screen maps to scale mode 1 and windowed to 0, so the chosen mode depends only on
		// the fullScreen flag at the moment of the tap.
		if (activity.fullScreen) {
			activity.setScaleMode(1);
		} else {
			activity.setScaleMode(0);
		}
		Logger.debug(activity.logTag, "onDoubleTap");
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		if (activity.controlsVisible) {
			activity.hideControls();
		} else {
			activity.showControls();
		}
		Logger.debug(activity.logTag, "onLongPress");
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// Only this show branch calls scheduleHide; a long press shows the controls without
		// calling it.
		if (!activity.controlsVisible) {
			activity.showControls();
			activity.scheduleHide();
		} else {
			activity.hideControls();
		}
		Logger.debug(activity.logTag, "onSingleTapConfirmed");
		return true;
	}
}
