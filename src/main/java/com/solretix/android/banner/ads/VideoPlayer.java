package com.solretix.android.banner.ads;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The expanded ad's video: a SurfaceView that plays a URL through android.media.MediaPlayer once its
 * surface exists (VideoSurfaceCallback), and tells its listener when the video is tapped, ends or fails.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 suspended,
 * 7 resumed. targetState holds the state the player is in, state the one it is asked to reach.
 */
final class VideoPlayer extends SurfaceView {
	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	int surfaceWidth;
	int surfaceHeight;
	int videoWidth;
	int videoHeight;
	int state = 0;
	int targetState = 0;
	int seekWhenPrepared;
	/** The expanded ad that shows this player; told when the surface is ready. */
	ExpandedAd controller;
	private final PlayerEventListener listener;
	private Uri uri;

	VideoPlayer(Context context, PlayerEventListener listener) {
		super(context);
		this.listener = listener;
		getHolder().addCallback(new VideoSurfaceCallback(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** Plays the video at uri, from its start. */
	final void open(Uri uri) {
		this.uri = uri;
		seekWhenPrepared = 0;
		state = 3;
		openVideo();
		requestLayout();
		invalidate();
	}

	/** Builds the MediaPlayer for the URI once the surface exists. */
	final void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		releaseSurface(this);
		state = 3;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					targetState = 2;
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();
					adjustSurface();
					if (seekWhenPrepared != 0) {
						seekTo(seekWhenPrepared);
					}
					if (state == 3) {
						start();
					}
				}
			});
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					targetState = 5;
					state = 5;
					listener.onDismiss();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					targetState = -1;
					state = -1;
					listener.onClose();
					return true;
				}
			});
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			targetState = 1;
		} catch (IOException e) {
			targetState = -1;
			state = -1;
			listener.onClose();
		} catch (IllegalArgumentException e) {
			targetState = -1;
			state = -1;
			listener.onClose();
		}
	}

	/** Sizes the surface to the video. */
	final void adjustSurface() {
		if (videoWidth > 0 && videoHeight > 0) {
			getHolder().setFixedSize(videoWidth, videoHeight);
		}
	}

	private boolean isInPlaybackState() {
		return mediaPlayer != null && targetState != -1 && targetState != 0 && targetState != 1;
	}

	final void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			targetState = 3;
		}
		state = 3;
	}

	final void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			targetState = 4;
		}
		state = 4;
	}

	final void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	/** The video's length in milliseconds, or -1 before it is prepared. */
	final int getDuration() {
		return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
	}

	/** Plays a suspended video again, at once or when its surface comes back. */
	final void resume() {
		if (targetState != 6) {
			return;
		}
		if (surfaceHolder == null) {
			state = 7;
			return;
		}
		state = 3;
		openVideo();
	}

	final void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		releaseSurface(this);
	}

	final void release() {
		releaseSurface(this);
	}

	/** Frees the MediaPlayer; the player is idle again. */
	static void releaseSurface(VideoPlayer player) {
		if (player.mediaPlayer != null) {
			player.mediaPlayer.reset();
			player.mediaPlayer.release();
			player.mediaPlayer = null;
		}
		player.targetState = 0;
		player.state = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			listener.onClick();
		}
		return true;
	}
}
