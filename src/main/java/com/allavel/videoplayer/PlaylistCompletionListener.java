/*
 * Advances the v4 player through its episode list when a section finishes: it moves currentIndex
 * forward and plays the next episode, or after the last one stops playback and returns an OK
 * result to the caller.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.allavel.common.Logger;

final class PlaylistCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerV4Activity activity;

    PlaylistCompletionListener(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Logger.verbose(this.activity.logTag, "Completioin");
        int size = this.activity.episodes.size();
        VideoPlayerV4Activity owner = this.activity;
        int next = owner.currentIndex + 1;
        // currentIndex is advanced before the check, so after the last episode it is left equal to
        // the list size.
        owner.currentIndex = next;
        if (next >= size) {
            this.activity.videoView.stopPlayback();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result carries the sort type and start position under the keys sorttype and
            // position.
            bundle.putString("sorttype", this.activity.sortType);
            bundle.putInt("position", this.activity.startPosition);
            intent.putExtras(bundle);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            Logger.verbose(this.activity.logTag, "mVideoView OnCompletionListener: startPlay position " + this.activity.currentIndex);
            this.activity.playEpisode(this.activity.currentIndex);
        }
    }
}
