/*
 * Records the media player's latest buffering percentage on the owning video view, where other
 * code can read it.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;

    BufferingUpdateListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        Logger.verbose(this.videoView.logTag, "reported percentage:" + percent);
        // Only the most recent report is kept; each new one overwrites the last.
        this.videoView.bufferPercentage = percent;
    }
}
