/*
 * Keeps the video view's recorded video size in step with the media player whenever the size
 * changes, and tells the view's playback listener that the layout changed.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView videoView;

    VideoSizeChangedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        // The size is read back from the player rather than taken from the callback arguments;
        // both are logged.
        this.videoView.videoWidth = player.getVideoWidth();
        this.videoView.videoHeight = player.getVideoHeight();
        Logger.verbose(this.videoView.logTag, "onVideoSizeChanged mVideoWidth:" + this.videoView.videoWidth + ", mVideoHeight:" + this.videoView.videoHeight);
        Logger.verbose(this.videoView.logTag, "onVideoSizeChanged width:" + width + ", height:" + height);
        if (this.videoView.playbackListener != null) {
            this.videoView.playbackListener.onLayoutChanged();
        }

        int currentWidth = this.videoView.videoWidth;
    }
}
