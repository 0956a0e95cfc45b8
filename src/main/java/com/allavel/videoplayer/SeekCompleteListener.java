/*
 * Passes each seek-complete event from the media player to the listener registered on the video
 * view, and does nothing when none is set.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoView videoView;

    SeekCompleteListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        if (this.videoView.onSeekCompleteListener != null) {
            this.videoView.onSeekCompleteListener.onSeekComplete(player);
        }

    }
}
