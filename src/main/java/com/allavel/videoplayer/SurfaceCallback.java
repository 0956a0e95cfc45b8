/*
 * Ties the video view's media player to the life of its drawing surface. Creating the surface
 * stores its holder and opens the video. A size change that matches a prepared video applies any
 * pending seek and starts playback. Destroying the surface drops the holder and releases the
 * player.
 */
package com.allavel.videoplayer;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoView videoView;

    SurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.videoView.surfaceWidth = width;
        this.videoView.surfaceHeight = height;
        // Playback starts here only when the surface size equals the video size exactly, e.g. a
        // 640x360 surface for a 640x360 video.
        if (this.videoView.mediaPlayer != null && this.videoView.isPrepared && this.videoView.videoWidth == width && this.videoView.videoHeight == height) {
            if (this.videoView.seekWhenPrepared != 0) {
                this.videoView.mediaPlayer.seekTo(this.videoView.seekWhenPrepared);
                this.videoView.clearSeekWhenPrepared();
            }

            this.videoView.mediaPlayer.start();
            if (this.videoView.mediaController != null) {
                this.videoView.mediaController.show();
            }
        }

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.videoView.surfaceHolder = holder;
        this.videoView.openVideo();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.videoView.surfaceHolder = null;
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }

        if (this.videoView.mediaPlayer != null) {
            // The player is reset, then released, because the surface it drew on is gone.
            this.videoView.mediaPlayer.reset();
            this.videoView.mediaPlayer.release();
            this.videoView.clearMediaPlayer();
        }

    }
}
