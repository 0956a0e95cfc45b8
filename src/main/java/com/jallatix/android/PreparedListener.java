/*
 * Receives the player's prepared callback and does nothing with it.
 */
package com.jallatix.android;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	public final void onPrepared(MediaPlayer mediaPlayer) {
	}
}
