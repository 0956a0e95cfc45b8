/*
 * Click handler that toggles the playlist popup against the listShowing flag, then flips the flag
 * and calls scheduleHide.
 */
package com.allavel.videoplayer;

import android.view.Gravity;
import android.view.View;

final class VolumeButtonClick implements View.OnClickListener {
	final VideoPlayerV4Activity activity;

	VolumeButtonClick(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		if (activity.listShowing) {
			activity.playlistPopup.dismiss();
		} else {
			// If the popup is already showing while the flag says hidden, it is only moved and
			// resized to x 15, width 44, height 163 rather than shown again.
			if (activity.playlistPopup.isShowing()) {
				activity.playlistPopup.update(15, 0, 44, 163);
			} else {
				activity.playlistPopup.showAtLocation(activity.videoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15, 0);
				activity.playlistPopup.update(15, 0, 44, 163);				
			}
		}
		
		activity.listShowing = !activity.listShowing;
		
		activity.scheduleHide();
		
	}
}
