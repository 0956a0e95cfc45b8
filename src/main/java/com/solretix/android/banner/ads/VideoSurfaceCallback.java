/*
 * Keeps a VideoPlayer in step with its drawing surface. It records the surface and its size,
 * attaches or opens the media player once the surface exists, and releases the player when the
 * surface goes away unless the target state is 6. Playback starts from here only when the player's
 * state is 3.
 */
package com.solretix.android.banner.ads;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayer player;

	VideoSurfaceCallback(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.player.surfaceWidth = width;
		this.player.surfaceHeight = height;

		boolean playing = this.player.state == 3;
		if (this.player.mediaPlayer != null && playing) {
			if (this.player.seekWhenPrepared != 0) {
				// A pending seek position is applied before playback starts.
				this.player.seekTo(this.player.seekWhenPrepared);
			}

			this.player.start();
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		this.player.surfaceHolder = holder;
		if (this.player.mediaPlayer != null) {
			this.player.adjustSurface();
			MediaPlayer mediaPlayer = this.player.mediaPlayer;
			SurfaceHolder surfaceHolder = this.player.surfaceHolder;
			mediaPlayer.setDisplay(surfaceHolder);
			// With targetState 6 and state 7, playback resumes; otherwise a state of 3 starts it.
			if (this.player.targetState == 6 && this.player.state == 7) {
				this.player.resume();
			} else if (this.player.state == 3) {
				this.player.start();
			}
		} else {
			// With no media player yet, the video is opened here, once a holder exists.
			this.player.openVideo();
		}

		this.player.controller.onSurfaceReady();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		this.player.surfaceHolder = null;
		// The player is kept when targetState is 6 and released for any other target.
		if (this.player.targetState != 6) {
			VideoPlayer.releaseSurface(this.player);

		}

	}
}
