/*
 * Long-click handler that toggles mute. It swaps the volume icon, flips the muted flag, calls
 * setVolume with the stored volume and consumes the long click.
 */
package com.allavel.videoplayer;

import android.view.View;
import com.allavel.DrawableIds;

final class VolumeButtonLongClick implements View.OnLongClickListener {
	final VideoPlayerV4Activity activity;

	VolumeButtonLongClick(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		
		// The icon is picked from the flag before it flips.
		if (activity.muted) {
			activity.volumeButton.setImageResource(DrawableIds.volume);
		} else {
			activity.volumeButton.setImageResource(DrawableIds.volumeMuted);
		}
						
		activity.muted = !activity.muted;
		
		VideoPlayerV4Activity.setVolume(activity, activity.currentVolume);		
		
		activity.scheduleHide();
		
		return true;
	}
}
