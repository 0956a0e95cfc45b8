/*
 * Focus listener for the player controls; any gain or loss of focus restarts the delayed hiding of
 * the controls through scheduleHide.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ControlFocusListener implements View.OnFocusChangeListener {
	
	final VideoPlayerV4Activity activity;
	
	ControlFocusListener(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		activity.scheduleHide();
	}
	
}
