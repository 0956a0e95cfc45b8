/*
 * Advances through the activity's playlist each time an item finishes. After the last item it
 * stops playback and finishes the activity with RESULT_OK and an Intent carrying the sort type and
 * initial position.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.allavel.common.Logger;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VideoPlayerActivity activity;
	
	PlaybackCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onCompletion(MediaPlayer player) {
		Logger.verbose(activity.logTag, "Completioin");
		int len = activity.playlist.size();
		// currentIndex is bumped before the check: with 3 items, finishing index 1 plays 2, while
		// finishing index 2 leaves it at 3 and ends the activity.
		if (++activity.currentIndex < len) {
			Logger.verbose(activity.logTag, "mVideoView OnCompletionListener: startPlay position " + activity.currentIndex);
			player.reset();
			activity.playEpisode(activity.currentIndex);
		} else {
			activity.videoView.stopPlayback();
            
			Intent cintent = new Intent();
			Bundle bdl = new Bundle();
			bdl.putString("sorttype", activity.sortType);
			bdl.putInt("position", activity.initialPosition);
			cintent.putExtras(bdl);
			
			activity.setResult(Activity.RESULT_OK, cintent);
			activity.finish();
		}
	}
}
