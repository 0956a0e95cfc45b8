/*
 * Restarts the delayed hiding of the controls whenever a watched control gains or loses focus; the
 * focus state itself is ignored.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ControlFocusV4Listener implements View.OnFocusChangeListener {
	
	final VideoPlayerV4Activity activity;
	
	ControlFocusV4Listener(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		activity.scheduleHide();
	}
}
