/*
 * Layout-change callback that reapplies the scale mode: 0 when the activity is full screen and 1
 * otherwise, the reverse of the double-tap mapping.
 */
package com.allavel.videoplayer;

final class VideoCompletionListener implements LayoutChangeCallback {
	final VideoPlayerV4Activity activity;

	VideoCompletionListener(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLayoutChanged() {
        if (activity.fullScreen) {
            activity.setScaleMode(0);
        } else {
            activity.setScaleMode(1);
        }            
	}
}
