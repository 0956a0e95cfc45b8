/*
 * Focus handler for the stop button that calls the activity's scheduleHide whenever focus is
 * gained or lost.
 */
package com.allavel.videoplayer;

import android.view.View;

final class StopButtonFocus implements View.OnFocusChangeListener {
	final VideoPlayerV4Activity activity;

	StopButtonFocus(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean isFocus) {
		
		activity.scheduleHide();
		
	}
}
