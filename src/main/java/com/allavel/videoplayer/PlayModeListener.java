/*
 * Reapplies the scale mode after a layout change: a true scaleFill passes 0 to switchScale, false
 * passes 1.
 */
package com.allavel.videoplayer;

final class PlayModeListener implements LayoutChangeCallback {

	final VideoPlayerActivity activity;
	
	PlayModeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLayoutChanged() {
		if (activity.scaleFill) {
			activity.switchScale(0);
		} else {
			activity.switchScale(1);
		}
	}

}
