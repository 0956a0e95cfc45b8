/*
 * Has two roles, chosen by the constructor. Built with the activity, it handles seek completion;
 * built with a video view, it handles player errors. Each instance uses only the field its
 * constructor set, and the other stays null.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import com.allavel.ResourceIds;
import com.allavel.common.Logger;

/**
 * For VideoPlayerV4Activity, the seek-complete listener; for a VideoView, the error listener that
 * hides the controller and offers the error to the registered listener.
 */
final class VideoErrorListener implements MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {
	final VideoPlayerV4Activity activity;
    final VideoView videoView;

	VideoErrorListener(VideoPlayerV4Activity activity) {
		this.activity = activity;
		this.videoView = null;
	}

    VideoErrorListener(VideoView videoView) {
        this.activity = null;
        this.videoView = videoView;
    }

	@Override
	public final void onSeekComplete(MediaPlayer mediaplayer) {
		// Message 0 is posted as soon as the seek lands, and the loading layout shown during an
		// online seek is hidden only if playback is running.
		activity.handler.sendEmptyMessage(0);
		LinearLayout ll =(LinearLayout) activity.findViewById(ResourceIds.loadingLayout);
		if ( ll != null && mediaplayer.isPlaying()) ll.setVisibility(View.GONE);
		activity.scheduleHide();
	}

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // The controller is hidden before the error is forwarded to the view's registered
        // listener, which receives the view's mediaPlayer field rather than the player argument.
        Logger.debug(this.videoView.logTag, "Error: " + what + "," + extra);
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }
        if (this.videoView.onErrorListener != null) {
            this.videoView.onErrorListener.onError(this.videoView.mediaPlayer, what, extra);
        }
        // Always returns true, so the MediaPlayer treats the error as handled and does not raise
        // its own completion callback.
        return true;
    }
}
