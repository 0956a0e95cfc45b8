/*
 * Click handler that toggles the player's controls, passing the activity itself to toggleControls.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ControllerToggleClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	ControllerToggleClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.toggleControls(activity);
	}
}
