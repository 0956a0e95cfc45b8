/*
 * Plays a video URI on a SurfaceView through a MediaPlayer and exposes it as a
 * MediaController.MediaPlayerControl. The player is built in openVideo only once both a URI and a
 * live surface exist, so setVideoUri and surfaceCreated each try, and whichever comes second
 * succeeds. Preparation is asynchronous: start and seekTo calls that arrive before onPrepared are
 * stored in startWhenPrepared and seekWhenPrepared and replayed by the internal prepared listener.
 * The internal player callbacks hide the media controller and forward to the listeners set by the
 * client. onMeasure shrinks one side to keep the video's aspect ratio unless the static switch
 * turns this off.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.allavel.common.Logger;

import java.io.IOException;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	
    /**
     * Source for the next openVideo; null means there is nothing to play yet.
     */
    private Uri videoUri;
    /**
     * Static, so one call to setIgnoreAspectRatio affects every VideoView in the process.
     */
    private static boolean ignoreAspectRatio = false;
    
    // All the stuff we need for playing and showing a video
    SurfaceHolder surfaceHolder = null;
    MediaPlayer mediaPlayer = null;
    /**
     * Video size in pixels as the player reports it; it is 0 until known, and onMeasure corrects
     * the aspect ratio only when both values are positive.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Last surface size received in surfaceChanged.
     */
    int surfaceWidth;
    int surfaceHeight;
    MediaController mediaController;
    OnCompletionListener onCompletionListener;
    OnPreparedListener onPreparedListener;
    /**
     * Latest percent from the player's buffering callback; it is reset to 0 for each new player.
     */
    int bufferPercentage;
    OnErrorListener onErrorListener;
    OnSeekCompleteListener onSeekCompleteListener;
    
    /**
     * Pending request to start once prepared. start sets it before preparation, and pause,
     * setVideoUri and a direct start clear it.
     */
    boolean startWhenPrepared;
    /**
     * Pending seek in ms, applied in onPrepared when it is non-zero.
     */
    int seekWhenPrepared;
    
    String logTag = "VideoView";
    
    OnVideoSizeChangedListener onVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            Logger.verbose(logTag, "onVideoSizeChanged videoWidth:"+videoWidth+", videoHeight:"+videoHeight);
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
        }
    };

    OnPreparedListener onPreparedListenerInternal = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The view is marked prepared first, so the seekTo and start calls below reach the
            // player instead of being deferred again.
            isPrepared = true;

            if (onPreparedListener != null) {
            	onPreparedListener.onPrepared(mp);
            }
            
            if (mediaController != null) {
                // The controller becomes usable only now, because attachMediaController enabled it
                // with isPrepared, which was false until this point.
                mediaController.setEnabled(true);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            int seekToPosition = seekWhenPrepared;  // Need to save off in case it gets reset in start()
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            // With a zero video size, the surface size is not pinned, but a deferred start still
            // runs here.
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                // Example: seekTo(90000) before preparation stored 90000, so playback resumes at
                // 90 s, and a start() called before preparation begins playback here.
                if (startWhenPrepared) {
                	// if playing immediately, hide mediacontroller
                    if (mediaController != null) {
                        mediaController.hide();
                    }
                    
                    start();
                    
                }
            } else if (startWhenPrepared) {
                start();
            }
        }
    };

    private OnCompletionListener internalCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The controller is hidden before the client's completion listener runs.
            if (mediaController != null) {
                mediaController.hide();
            }
            
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    /**
     * Always returns true, so MediaPlayer does not also invoke its own completion callback; the
     * client either handles the error or receives a single onCompletion here.
     */
    private OnErrorListener internalErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        	Logger.debug("MediaPlayer ERROR", "framework_err="+framework_err+", impl_err="+impl_err);
        	
            if (mediaController != null) {
                mediaController.hide();
            }

            /* If an error handler has been supplied, use it and finish. */
            if (onErrorListener != null) {
                if (onErrorListener.onError(mp, framework_err, impl_err)) {
                    return true;
                }
            }

            /* Otherwise at least inform the client that the video is over. */
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
            return true;
        }
    };

    private OnBufferingUpdateListener internalBufferingListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private OnSeekCompleteListener internalSeekCompleteListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, 
        		int format, int w, int h) {
            // A deferred start runs only when the new surface matches the video size. For example,
            // a 640x360 video pinned by setFixedSize gets a 640x360 surface and starts; any other
            // size leaves the request pending.
            surfaceWidth = w;
            surfaceHeight = h;
            boolean isValidState= startWhenPrepared && videoWidth==w && videoHeight==h;
            Logger.verbose(logTag, "surface change w:"+w+" h:"+h+" isValidState:"+isValidState);
            if (mediaPlayer != null && isValidState) {
            	// if start play immediately, hide mediacontroller
            	if (mediaController != null) {
            	    mediaController.hide();
            	}
            	
                start();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.verbose(logTag, "surface is created, reattaching mediaplayer");
            // A new surface either opens the pending URI or, when the surface was recreated,
            // reattaches the existing player and controller without reloading.
            surfaceHolder = holder;
            if (mediaPlayer==null)
            	openVideo();
            else{
            	mediaPlayer.setDisplay(holder);
            	attachMediaController();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceholder) {
            // after we return from this we can't use the surface any more
            Logger.verbose(logTag, "surface is distroyed, detach mediaplayer from surface");
            // The player is kept and only loses its display, so its playback state survives until
            // surfaceCreated reattaches it.
            if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            surfaceHolder = null;
            if (mediaController != null) mediaController.hide();
        }
    };

    Context context;
    
    public VideoView(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }
    

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initVideoView();
    }

    /**
     * onMeasure reads this value, so each view picks it up on its next measure pass.
     */
    public static void setIgnoreAspectRatio(boolean _ignoreAspectRatio) {
    	ignoreAspectRatio=_ignoreAspectRatio;
    }
    
    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        // Registers the surface callbacks that drive openVideo and reattach the display.
        getHolder().addCallback(surfaceCallback);
        // Push-buffer surfaces are required for MediaPlayer output on old Android versions; newer
        // versions ignore the setting.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus lets onKeyDown receive media keys.
        requestFocus();
    }

    /**
     * Any pending start or seek from the previous source is dropped, so callers must call start or
     * seekTo after this.
     */
    public final void setVideoUri(Uri uri) {
        videoUri = uri;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        // The old player is released before openVideo. If no surface exists yet, openVideo returns
        // early and surfaceCreated opens the URI later.
        resetPlayer();
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Stops and releases the player but leaves isPrepared untouched; calls guarded by a null
     * mediaPlayer then return their defaults.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
        	mediaPlayer.stop();
        	mediaPlayer.release();
        	mediaPlayer = null;
        }
    }
    
    final void openVideo() {
        // Does nothing unless both videoUri and surfaceHolder are set; the call is repeated later
        // from setVideoUri or surfaceCreated.
        if (videoUri == null || surfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return;
        }
        
        // Tell the music playback service to pause
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);

        // Any earlier player is released, so each view has at most one live player.
        if (mediaPlayer != null) {
        	mediaPlayer.reset();
        	mediaPlayer.release();
        	mediaPlayer = null;
        }
        try {
        	mediaPlayer = new MediaPlayer();
        	mediaPlayer.setOnPreparedListener(onPreparedListenerInternal);
        	mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
            // Each new player starts unprepared, with an unknown duration of -1 and 0% buffered.
            isPrepared = false;
            
            Logger.verbose(logTag, "reset duration to -1 in openVideo");
            duration = -1;
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
        	mediaPlayer.setOnErrorListener(internalErrorListener);
        	mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
        	mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
            bufferPercentage = 0;
        	// setDataSource may throw IOException or IllegalArgumentException; both are logged,
        	// and the new player then stays unprepared.
        	mediaPlayer.setDataSource(context, videoUri);
        	mediaPlayer.setDisplay(surfaceHolder);
        	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        	mediaPlayer.setScreenOnWhilePlaying(true);
        	// Preparation runs asynchronously and ends in onPreparedListenerInternal.
        	mediaPlayer.prepareAsync();
            attachMediaController();
        } catch (IOException ex) {
            Logger.warn(logTag, "Unable to open content: " + videoUri, ex);
        } catch (IllegalArgumentException ex) {
            Logger.warn(logTag, "Unable to open content: " + videoUri, ex);
        } 
    }

    /**
     * Any previous controller is hidden before it is replaced; attaching takes effect only once a
     * player exists.
     */
    public final void setMediaController(MediaController _controller) {
        if (mediaController != null) {
        	mediaController.hide();
        }
        this.mediaController = _controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            // The controller is anchored to the parent view when the parent is a View, and to this
            // view otherwise.
            View anchorView = this.getParent() instanceof View ?
                    (View)this.getParent() : this;
            mediaController.setAnchorView(anchorView);
            // The controller stays disabled until the player is prepared.
            mediaController.setEnabled(isPrepared);
        }
    }
    
    private void toggleMediaController() {
    	// Callers check that mediaController is non-null before calling this.
    	if (mediaController.isShowing()) {
    		mediaController.hide();
    	} else {
    		mediaController.show();
    	}
    }

	boolean isPrepared;
	
	private int duration;
	
	@Override
	public int getDuration() {
		 // Returns -1 while there is no prepared player; once the player reports a positive
		 // duration, that value is cached until openVideo resets it.
		 if (mediaPlayer == null || !isPrepared) {
		     duration = -1;
		     return duration;
		 } else if (duration > 0) {
		     return duration;
		 } else {
		     duration = mediaPlayer.getDuration();
		     return duration;
		 }
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	Logger.verbose(logTag, "onMeasure "+videoWidth+","+videoHeight);
    	Logger.verbose(logTag, "onMeasure "+widthMeasureSpec+","+heightMeasureSpec);
        // getDefaultSize returns the video size when the spec is unspecified and the spec size
        // otherwise.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && !ignoreAspectRatio) {
        
            // Example: a 1280x720 video in a 1000x1000 space gives 1280*1000 > 720*1000, so the
            // height becomes 720*1000/1280 = 562 and the width stays 1000.
            if ( videoWidth * height  > videoHeight * width ) {
                // image too tall, correcting
                height = videoHeight * width / videoWidth;
            } else if ( videoWidth * height  < videoHeight * width ) {
                // image too wide, correcting
                width = videoWidth * height / videoHeight;
            }
        }
		Logger.verbose(logTag, "onMeasure measuredDimension:"+width+","+height);
        setMeasuredDimension(width, height);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back, volume, menu and call keys are never treated as player keys, so they go
        // straight to the normal handling below.
        boolean isKeyCodeSupported = keyCode !=  KeyEvent.KEYCODE_BACK &&
                                     keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                                     keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                                     keyCode != KeyEvent.KEYCODE_MENU &&
                                     keyCode != KeyEvent.KEYCODE_CALL &&
                                     keyCode != KeyEvent.KEYCODE_ENDCALL &&
									 keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
									 keyCode != KeyEvent.KEYCODE_VOLUME_DOWN;

        // Player keys are handled only when there is a prepared player and a controller.
        if (isPrepared && isKeyCodeSupported && mediaPlayer!= null && mediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                // Play/pause toggles playback, shows the controller while paused and consumes the
                // key.
                if (mediaPlayer.isPlaying()) {
                	pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    && mediaPlayer.isPlaying()) {
            	// Stop only pauses, and only while playing; the key still goes on to the
            	// superclass.
            	pause();
                mediaController.show();
            } else {
                // Every other supported key toggles the controller and is also passed on to the
                // superclass.
                toggleMediaController();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isPrepared && mediaPlayer!= null && mediaController != null) {
    		toggleMediaController();
		}
        // Returns false, so this view does not consume the touch even after toggling the
        // controller.
        return false;
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
	    if (isPrepared && mediaPlayer!= null && mediaController != null) {
    		toggleMediaController();
	    }
        return false;
	}

    @Override
    public void pause() {
    	Logger.verbose(logTag, "pausing video!");
        if (mediaPlayer!=null && isPrepared && mediaPlayer.isPlaying()) {
        	mediaPlayer.pause();
        }
        // Clearing the flag also cancels a start that was requested before preparation.
        startWhenPrepared = false;
    }
    
    @Override
    public void seekTo(int msec) {
        Logger.verbose(logTag, "seek video to"+msec);
        // Before preparation the position is stored and applied in onPrepared, and a later call
        // overwrites an earlier one.
        if (mediaPlayer!=null && isPrepared) {
            mediaPlayer.seekTo(msec);
        } else {
    	    seekWhenPrepared = msec;
        }
    }

    @Override
    public void start() {
        Logger.verbose(logTag, "Start video!");
        // Before preparation this only records the request, and onPrepared or a matching
        // surfaceChanged carries it out.
        if (mediaPlayer!=null && isPrepared) {
            mediaPlayer.start();
        	startWhenPrepared = false;
        } else {
        	startWhenPrepared = true;
        }
    }

    
    public final void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    
    public final void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }
    
    public final void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }
    
    public final void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }
    
    public final void setLayoutSize(int width, int height) {
    	// Layout params must already be set, since getLayoutParams returns null for a view that
    	// has none.
    	ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height; //根据计算出的宽度、高度设定VideoPlayer大小
        params.width = width;
        setLayoutParams(params);
    }
    
    
    /***** Methods for MediaController Wrapper *****/ 


	@Override
	public boolean canPause() {
		// Pause and both seek directions are always reported as available, so a MediaController
		// enables all of those buttons.
		return true;
	}


	@Override
	public boolean canSeekBackward() {
		return true;
	}


	@Override
	public boolean canSeekForward() {
		return true;
	}


	@Override
	public int getBufferPercentage() {
		// Returns 0 without a player, and otherwise the last value from the buffering callback.
		if (mediaPlayer != null) {
			return bufferPercentage;
		} else {
			return 0;
		}
	}


	@Override
	public int getCurrentPosition() {
		// Returns 0 ms until a prepared player exists.
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}


	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.isPlaying();
		} else {
			return false;
		}
	}
	
	public final void fastForward() {
		// Without a player, the stored pending seek is the base. The 30000 ms jump is applied only
		// to a prepared player, and the result is always kept as the pending seek as well; for
		// example, at 45000 ms it seeks to 75000.
		int pos = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : seekWhenPrepared;
		if (mediaPlayer != null && isPrepared) {
			pos +=30*1000;// milliseconds
			mediaPlayer.seekTo(pos);
		}
		seekWhenPrepared = pos;
	}
	
	public final void rewind() {
		// Same scheme backwards with a floor of 0: at 20000 ms the target of -10000 is clamped to
		// 0.
		int pos = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : seekWhenPrepared;
		if (mediaPlayer != null && isPrepared) {
			pos -=30*1000; // milliseconds
			
			if (pos <= 0) pos = 0;
			
			mediaPlayer.seekTo(pos);
		}
		seekWhenPrepared = pos;
	}

	public final int getVideoWidth() {
		return videoWidth;
	}
	
	LayoutChangeCallback playbackListener;
	
	public final void setPlaybackListener(LayoutChangeCallback _changeListener) {
		playbackListener = _changeListener;
	}
	
	public final int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public int getAudioSessionId() {
		// Returns 0 when no player exists.
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	/**
	 * Drops a player that reported an error; the next setVideoUri builds a new one.
	 */
	public final void resetPlayer() {
		// Unlike stopPlayback, this does not call stop, and it clears isPrepared.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPrepared = false;
	}

	/**
	 * Package hooks that set the same prepared, seek and start flags that the internal listeners
	 * use.
	 */
	final void onPreparedInternal() {
		isPrepared = true;
	}

	final void clearSeekWhenPrepared() {
		seekWhenPrepared = 0;
	}

	final void onStarted() {
		startWhenPrepared = false;
	}

	final void clearMediaPlayer() {
		// Only forgets the reference; unlike resetPlayer and stopPlayback, it neither resets nor
		// releases the player.
		mediaPlayer = null;
	}

}
