/*
 * Handles the end of playback for the video view: it hides the media controller if one is
 * attached, then forwards the event to any completion listener registered on the view.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoView videoView;

    CompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Logger.debug(this.videoView.logTag, "OnCompletion ");
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }

        if (this.videoView.onCompletionListener != null) {
            // The view's own player field is passed on, not the callback argument.
            this.videoView.onCompletionListener.onCompletion(this.videoView.mediaPlayer);
        }

    }
}
