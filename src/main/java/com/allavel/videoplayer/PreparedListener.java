/*
 * Completes setup of the video view once its media player is ready. It runs the view's internal
 * prepare step, notifies any registered prepared listener, enables the media controller and
 * records the video size. It then applies a pending seek and starts playback if asked; both
 * branches do this alike, but only a video with a known size may show the controller for a paused,
 * partly played video.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoView videoView;

    PreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        this.videoView.onPreparedInternal();
        if (this.videoView.onPreparedListener != null) {
            this.videoView.onPreparedListener.onPrepared(this.videoView.mediaPlayer);
        }

        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.setEnabled(true);
        }

        this.videoView.videoWidth = player.getVideoWidth();
        this.videoView.videoHeight = player.getVideoHeight();
        Logger.verbose(this.videoView.logTag, "mSeekWhenPrepared: " + this.videoView.seekWhenPrepared + ", mStartWhenPrepared: " + this.videoView.startWhenPrepared);
        Logger.verbose(this.videoView.logTag, "mVideoWidth: " + this.videoView.videoWidth + ", mVideoHeight: " + this.videoView.videoHeight);
        Logger.verbose(this.videoView.logTag, "mSurfaceWidth: " + this.videoView.surfaceWidth + ", mSurfaceHeight: " + this.videoView.surfaceHeight);
        if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
            // The pending seek is cleared after use, so the surface callback does not apply it
            // again.
            if (this.videoView.seekWhenPrepared != 0) {
                this.videoView.mediaPlayer.seekTo(this.videoView.seekWhenPrepared);
                this.videoView.clearSeekWhenPrepared();
            }

            if (this.videoView.startWhenPrepared) {
                this.videoView.mediaPlayer.start();
                this.videoView.onStarted();
            } else if (!this.videoView.isPlaying() && (this.videoView.seekWhenPrepared != 0 || this.videoView.getCurrentPosition() > 0) && this.videoView.mediaController != null) {
                this.videoView.mediaController.show(0);
            }
        } else {
            // A zero width or height, as the player reports for media without video, skips the
            // controller logic.
            if (this.videoView.seekWhenPrepared != 0) {
                this.videoView.mediaPlayer.seekTo(this.videoView.seekWhenPrepared);
                this.videoView.clearSeekWhenPrepared();
            }

            if (this.videoView.startWhenPrepared) {
                this.videoView.mediaPlayer.start();
                this.videoView.onStarted();
            }
        }

    }
}
