/*
 * Click handler that flips the video scale mode. When scaleFill is set it calls switchScale(1),
 * otherwise switchScale(0), which is the same rule the double-tap gesture uses.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.ResourceIds;
import com.allavel.common.Logger;

final class FullScreenToggleListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	FullScreenToggleListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Nothing changes if the layout has no video view.
		VideoView videoView = (VideoView) activity.findViewById(ResourceIds.videoView);
		if (activity.scaleFill) {
			if (videoView != null) {
				Logger.verbose(activity.logTag, "changing isFullScreen to false");
				activity.switchScale(1);
			}
		} else {
			if (videoView != null) {
				Logger.verbose(activity.logTag, "changing isFullScreen to true");
				activity.switchScale(0);
			}
		}  
	}

}
