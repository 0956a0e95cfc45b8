/*
 * Close button handler that sets result code 0 on the player activity and then finishes it.
 */
package com.allavel.videoplayer;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	CloseClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setResult(0);
		activity.finish();
	}
	
}
