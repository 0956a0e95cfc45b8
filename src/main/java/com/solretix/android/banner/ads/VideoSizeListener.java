/*
 * Copies the new video size into the VideoPlayer. The surface is refitted only when both sizes are
 * nonzero and surfaceChanged has already recorded a surface width.
 */
package com.solretix.android.banner.ads;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoPlayer player;

	VideoSizeListener(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		this.player.videoWidth = mp.getVideoWidth();
		this.player.videoHeight = mp.getVideoHeight();
		if (this.player.videoWidth != 0 && this.player.videoHeight != 0 && this.player.surfaceWidth > 0) {
			this.player.adjustSurface();
		}

	}
}
