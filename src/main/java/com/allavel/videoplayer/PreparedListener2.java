/*
 * Once a video is prepared, hides the loading bar, applies the scale mode chosen by scaleFill, and
 * may schedule the controls to hide after five seconds.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.ResourceIds;
import com.allavel.StringIds;

final class PreparedListener2 implements MediaPlayer.OnPreparedListener {

	final VideoPlayerActivity activity;
	
	PreparedListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPrepared(MediaPlayer mp) {
		ProgressBar loadingBar = (ProgressBar) activity.controlsView.findViewById(ResourceIds.loading);
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		if (activity.scaleFill) {
			activity.switchScale(0);
		} else {
			activity.switchScale(1);
		}
		
		// If either config string is "true", any pending message 0 is dropped first, so only one
		// hide is queued, five seconds from now.
		if("true".equals(activity.getString(StringIds.autoHideControls)) || 
				"true".equals(activity.getString(StringIds.hideControlsOnStart))) {
			activity.uiHandler.removeMessages(0);
			activity.uiHandler.sendEmptyMessageDelayed(0, 5000L);
		}
	}

}
