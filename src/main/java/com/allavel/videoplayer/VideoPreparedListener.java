/*
 * Runs once the media player is prepared. It hides the loading layout, applies the scale mode for
 * the current screen state and sizes the seek bar to the duration. It then shows the duration as
 * text, starts playback, sets the pause image and posts handler message 0 at once.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import com.allavel.DrawableIds;
import com.allavel.ResourceIds;
import com.allavel.common.Logger;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayerV4Activity activity;

	VideoPreparedListener(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(final MediaPlayer mediaplayer) {
				
		LinearLayout ll = (LinearLayout) activity.findViewById(ResourceIds.loadingLayout);
		if( ll != null) ll.setVisibility(View.GONE);
		
        if (activity.fullScreen) {
                activity.setScaleMode(0);
        } else {
                activity.setScaleMode(1);
        }

        // showControls is called again only when the controls are already marked visible.
        if (activity.controlsVisible) {
                activity.showControls();
        }
		
        int duration = activity.videoView.getDuration();
        Logger.debug("onCompletion", ""+duration);
		activity.seekBar.setMax(duration);
		// Milliseconds to h:m:s: 3,725,000 ms gives 3725 s, 62 min and 1 h, then the remainders 5
		// s and 2 min, shown as 01:02:05.
		int seconds = duration / 1000;
		int minutes = seconds / 60;
		int hours = minutes / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;
		
		activity.titleView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
		activity.videoView.start();
		activity.playButton.setImageResource(DrawableIds.pause);
		activity.scheduleHide();
		activity.handler.sendEmptyMessage(0);
	}
}
