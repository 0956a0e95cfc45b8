package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

/**
 * Hides the controller and offers the error to the registered listener.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoView videoView;

    VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        Logger.debug(this.videoView.logTag, "Error: " + what + "," + extra);
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }

        if ((this.videoView.onErrorListener == null || !this.videoView.onErrorListener.onError(this.videoView.mediaPlayer, what, extra)) && this.videoView.getWindowToken() != null) {
            this.videoView.context.getResources();
        }

        // Always returns true, so the MediaPlayer treats the error as handled and does not raise
        // its own completion callback.
        return true;
    }
}
