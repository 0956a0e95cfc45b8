/*
 * Handles a player failure: it flags the error for CompletionListener, marks playback ended so
 * Back no longer asks for confirmation, and stops the countdown timer.
 */
package com.jallatix.android;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	private JallaTixActivity activity;

	ErrorListener(JallaTixActivity activity) {
		this.activity = activity;
	}

	public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		JallaTixActivity.playbackError = true;
		activity.playbackEnded = true;
		if (activity.countdownTimer != null) {
			activity.countdownTimer.cancel();
		}
		// Returning false lets the player go on to call the completion listener, which then sees
		// the error flag and skips reporting.
		return false;
	}
}
