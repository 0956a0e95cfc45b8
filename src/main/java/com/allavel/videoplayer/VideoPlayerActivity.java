/*
 * Plays a playlist of episodes taken from the launching intent in a full-screen landscape
 * VideoView, resolving each network address through its redirects on a background executor before
 * handing it to the view. onCreate measures the screen, reads the intent, builds the controls
 * popup and wires the listener objects. onResume then loads either the episode and offset saved by
 * the last onPause, keyed by the first episode's url, or episode 0. loadEpisode either refreshes
 * the playlist through an AsyncTaskRunner once the intent's validity window has passed, or updates
 * the title views and queues the address resolution. showControls and hideControls share
 * controlsVisible, and the scale mode is kept in the same preferences file as the resume data.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.ViewIds;
import com.allavel.common.Logger;
import com.allavel.common.SiteConfig;
import com.allavel.common.async.AsyncTaskRunner;
import com.umeng.analytics.MobclickAgent;

public class VideoPlayerActivity extends Activity {

	private final int stateNone = 0;

	private final int stateFull = 1;

	/**
	 * Delay in milliseconds before message 0 reaches uiHandler after the controls are shown, used
	 * only when the StringIds.i flag reads "true".
	 */
	private final int hideDelayMs = 5000;
	
	/**
	 * Receives the delayed message 0 scheduled by showControls.
	 */
	Handler uiHandler = new PlaybackHandler2(this);
	/**
	 * Held statically and read by the static hideControls; each onCreate overwrites it with the
	 * button of the newest instance.
	 */
	static Button scaleButton = null;
	/**
	 * Landscape screen size in pixels, set in onCreate with width never smaller than height;
	 * static, so shared by every instance.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	
	View controlsView = null;
	PopupWindow controlsPopup = null;
	/**
	 * Seconds after startTimeMillis for which the intent's addresses count as valid; the default
	 * -1 disables the check in loadEpisode.
	 */
	int validSeconds = -1;
	/**
	 * Set when loadIntent reads an intent; loadEpisode measures validity from here.
	 */
	long startTimeMillis = 0;
	int videoType = 2;
	int isRealFilePath = 0;
	VideoView videoView = null;
	private MediaController mediaController = null;
	private GestureDetector gestureDetector = null;

	String logTag = "VideoPlayerActivity";
	/**
	 * Episodes in intent order; indexes match titles and currentIndex.
	 */
	public LinkedList<Episode> playlist = new LinkedList<Episode>();
	/**
	 * Dialog labels, one per playlist entry, filled alongside the playlist in loadIntent.
	 */
	CharSequence[] titles = null;
	
	/**
	 * Index last passed to loadEpisode's loading branch; -1 until then.
	 */
	int currentIndex = -1;
	/**
	 * Offset in ms to seek to once the next address is set; captured in onPause, restored from
	 * preferences in onResume and reset to 0 by playEpisode.
	 */
	int resumePosition = 0;
	TextView titleText = null;
	TextView urlText = null;
	Button prevButton = null;
	Button downloadButton = null;
	ImageButton webButton = null;

	private boolean unusedFlag = false;
	boolean scaleFill = false;
	boolean controlsVisible = false;
	/**
	 * When true, onPause stores the resume state; loadIntent clears it for intents that carry a
	 * referers list.
	 */
	private boolean savePosition = false;
	/**
	 * Whether a loaded episode starts at once; onPause clears it, playEpisode and onNewIntent set
	 * it, and onResume reloads only while it is true.
	 */
	boolean autoPlay = true;
	private LocalProxyServer sessionHolder =  LocalProxyServer.getInstance();
	private KeyguardManager.KeyguardLock keyguardLock = null;
	SiteConfig mediaHelper = null;
	
	private long assetId = 0l;
	private int assetType = 0;
	private long itemId = 0l;
	String assetName = "";
	private long itemIndex = 0l;
	private String showTime = "";
	String sortType = "";
	int initialPosition = -1;
	/** Resolves the episodes' addresses off the UI thread, one at a time in the order asked. */
	final ExecutorService episodeLoader = Executors.newSingleThreadExecutor();

	/**
	 * Shows the controls overlay.
	 */
	final void showControls() {

		// Resizes the popup to the full screen width and 180 px high at the top-left corner, then
		// shows the navigation, scale and title views.
		if(controlsPopup != null) {
			controlsPopup.update(0 , 0, screenWidth, 180);
			if (prevButton != null)
				prevButton.setVisibility(View.VISIBLE);

			if (scaleButton != null)
				scaleButton.setVisibility(View.VISIBLE);
			
			// The web button replaces the download button only when the StringIds.O flag reads
			// "true" and the first episode has a network address; on an empty playlist getFirst
			// throws NoSuchElementException.
			if("true".equals(this.getString(StringIds.O)) && URLUtil.isNetworkUrl(playlist.getFirst().url)) {
				if (downloadButton != null)
					downloadButton.setVisibility(View.GONE);
				
				if (webButton != null) {
					webButton.setVisibility(View.VISIBLE);
				}
			}
			else {
				if (downloadButton != null)
					downloadButton.setVisibility(View.VISIBLE);
				
				if (webButton != null) {
					webButton.setVisibility(View.GONE);
				}
			}
			if (titleText != null)
				titleText.setVisibility(View.VISIBLE);
			
			if (urlText != null)
				urlText.setVisibility(View.VISIBLE);
		}
		// Set even without a popup, so the next toggleControls call goes to hideControls.
		controlsVisible = true;
		
		// Any pending message 0 is removed first, so the 5 s countdown restarts on each call
		// instead of stacking.
		if ("true".equals(this.getString(StringIds.i))) {
			uiHandler.removeMessages(0);
			uiHandler.sendEmptyMessageDelayed(0, hideDelayMs);
		}

	}

	/**
	 * Reads the launch extras into fields and rebuilds the playlist; playback is not started here
	 * but by onResume or another loadEpisode caller.
	 */
	private void loadIntent(Intent intent) {
		ArrayList urls = intent.getStringArrayListExtra("urls");
		String referer = intent.getStringExtra("referer");
		ArrayList referers = intent.getStringArrayListExtra("referers");
		// This local list shadows the titles field, which is written through this.titles below.
		ArrayList titles = intent.getStringArrayListExtra("titles");
		validSeconds = intent.getIntExtra("valid", -1);
		videoType = intent.getIntExtra("videoType", 2);
		isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
		// The validity window restarts each time an intent is read, including from onNewIntent.
		startTimeMillis = System.currentTimeMillis();
		assetId = intent.getLongExtra("assetId",0l);
		assetType = intent.getIntExtra("assetType",0);
		itemId = intent.getLongExtra("itemId", 0l);
		assetName = intent.getStringExtra("assetName");
		itemIndex = intent.getLongExtra("idx",0l);
		showTime = intent.getStringExtra("showtime");
		sortType = intent.getStringExtra("sorttype");
		initialPosition = intent.getIntExtra("aposition", -1);

		Logger.verbose(logTag, "urls: " + urls);
		Logger.verbose(logTag, "referer: " + referer);
		Logger.verbose(logTag, "referers: " + referers);
		Logger.verbose(logTag, "titles: " + titles);
		Logger.verbose(logTag, "valid: " + validSeconds);

		// Rebuild the playlist from the intent
		Uri data = intent.getData();
		playlist.clear();

		if (urls != null && urls.size() > 0) {
			this.titles = new CharSequence[urls.size()];
			for (int i = 0; i < urls.size(); i++) {
				// One referer applies to every episode unless a referers list of exactly the same
				// length gives one per url; any length mismatch falls back to the single value.
				String eachReferer = referer;
				if (referers != null && referers.size() == urls.size()) {
					eachReferer = (String) referers.get(i);
				}

				// Labels are numbered from 1, so index 0 gets "第1节"; a titles list of matching
				// length appends its entry after a space.
				String episodeName = "第" + (i + 1) + "节";
				if (titles != null && titles.size() == urls.size()) {
					episodeName += " "+ (String) titles.get(i);
				}

				Episode episode = new Episode(this, episodeName, (String) urls
						.get(i), eachReferer);
				playlist.add(episode);
				this.titles[i] = new String(episode.title);
			}
		} else if (data != null) {
			// Without a urls list the intent's data URI becomes a one-episode playlist named by
			// its last path segment; with neither, the playlist stays empty.
			this.titles = new CharSequence[1];
			Episode episode = new Episode(this,
					data.getLastPathSegment(), data.toString(), null);
			playlist.add(episode);
			this.titles[0] = new String(episode.title);
		}

		// Resume state is saved only for intents without a referers list.
		if(referers != null) {
			savePosition = false;
		} else {
			savePosition = true;
		}

	}

	/**
	 * Hides every control view but leaves the popup itself open; the flag is cleared even when
	 * there is no popup.
	 */
	static void hideControls(VideoPlayerActivity activity) {
		if (activity.controlsPopup != null) {
			if (activity.prevButton != null) {
				activity.prevButton.setVisibility(View.GONE);
			}
			if (scaleButton != null) {
				scaleButton.setVisibility(View.GONE);
			}
			if (activity.downloadButton != null) {
				activity.downloadButton.setVisibility(View.GONE);
			}
			if (activity.webButton != null) {
				activity.webButton.setVisibility(View.GONE);
			}
			if (activity.titleText != null) {
				activity.titleText.setVisibility(View.GONE);
			}
			if (activity.urlText != null) {
				activity.urlText.setVisibility(View.GONE);
			}
		}
		activity.controlsVisible = false;
	}

	/**
	 * Persists the mode under the StringIds.bM key in the StringIds.bO preferences file, which
	 * onCreate and onResume read back.
	 */
	private void saveScaleMode(boolean scaleFill) {
		this.scaleFill = scaleFill;

		SharedPreferences settings = this.getSharedPreferences(
				this.getString(StringIds.bO), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(this.getString(StringIds.bM), this.scaleFill);
		editor.commit();

	}

	/**
	 * index must lie within the playlist, or playlist.get throws on the loading branch.
	 */
	private void loadEpisode(final int index) {
		// Whole elapsed seconds are compared strictly: with validSeconds 600, 600.9 s truncates to
		// 600 and still passes, while 601 s triggers the refresh.
		if (validSeconds >= 0
				&& (System.currentTimeMillis() - startTimeMillis) / 1000 > validSeconds) {
			Logger
					.verbose(
							logTag,
							playlist.getFirst().referer
									+ " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			Logger.verbose(logTag, "this.valid = " + validSeconds);
			// The refresh runs through an AsyncTaskRunner showing the StringIds.F message, and its
			// result listener is given the same index; currentIndex is left unchanged on this
			// branch.
			AsyncTaskRunner task = new AsyncTaskRunner(this);
			task.setMessage(this.getString(StringIds.F));
			task.setTask(new EpisodeListCallback(this));
			task.setOnResultListener(new EpisodeLoadCallback(this, index));
			task.setOnErrorListener(new ErrorToastCallback(this));
			task.execute();
		} else {
			Logger.verbose(logTag, "loading "
					+ playlist.get(index).url);

			// Produces a label such as "第2节/共5节", followed by the asset name when one is set.
			String title = playlist.get(index).title + "/" + "共"
				+ playlist.size() + "节";
			if(assetName != null && assetName.trim().length()>0) {
				title = title + " " + assetName;
			}
			titleText.setText(title);
			
			// The referer is shown as a clickable link; when it is null the previous episode's
			// link text stays.
			if (playlist.get(index).referer != null) {
				urlText.setText(Html.fromHtml("<a href=\""
						+ playlist.get(index).referer
						+ "\" link=\"#FFFFFF\">"
						+ playlist.get(index).referer + "</a>"));
				urlText.setMovementMethod(LinkMovementMethod.getInstance());
			}
			// Read into a final local so the queued task uses this episode's url, not whatever the
			// playlist holds when it runs.
			final String realUrl = playlist.get(index).url;
			Logger.verbose(logTag, "loading real url: " + realUrl);
			// The redirects are followed off the UI thread, one load after another in the order asked;
			// the episode is then set on the UI thread. The index moves at once, so a next or previous
			// pressed meanwhile steps on from this one.
			currentIndex = index;
			episodeLoader.execute(new Runnable() {
				@Override
				public void run() {
					// resolveRealUrl blocks on the network, which is why it runs on episodeLoader
					// and only the view update is posted back.
					final Uri realUri = Uri.parse(resolveRealUrl(realUrl));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The seek has to follow setVideoUri, and resumePosition is read when
							// this runnable runs rather than when it was queued.
							videoView.setVideoUri(realUri);
							ProgressBar progress = (ProgressBar) controlsView
									.findViewById(ResourceIds.aO);
							if (progress != null) {
								progress.setVisibility(View.VISIBLE);
							}
							if (resumePosition > 0) {
								videoView.seekTo(resumePosition);
							}
							if (autoPlay) {
								videoView.start();
							}
							if((getString(StringIds.i)!=null) && getString(StringIds.i).equals("true"))
								showControls();
						}
					});
				}
			});

		}
	}

	final void switchScale(int scale) {

		// This lookup shadows the static field and finds the scale button in this activity's own
		// controls view.
		Button scaleButton = (Button) controlsView.findViewById(ResourceIds.cd);

		switch (scale) {
		case 0:
			saveScaleMode(true);
			Logger.verbose(logTag, "setting video scale to screenWidth:" + screenWidth + " screenHeight: " + screenHeight);
			videoView.setIgnoreAspectRatio(true);
			videoView.setLayoutSize(screenWidth, screenHeight);
			scaleButton.setText(StringIds.aj);
			return;
		case 1:
			saveScaleMode(false);

			int mVideoWidth = videoView.getVideoWidth();
			int mVideoHeight = videoView.getVideoHeight();
			int dw = screenWidth; 
			int dh = screenHeight; 
			int mWidth = screenWidth;
			int mHeight = screenHeight;

			// Until the video size is known (zero or negative) the full screen size is used.
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				// Cross-multiplying compares aspect ratios without division: for a 1280x720 screen
				// and 640x480 video, 460800 < 614400, so the height is pinned at 720 and the width
				// becomes 720*640/480 = 960.
				if (mVideoWidth * dh >= dw * mVideoHeight) {
					mWidth = dw;
					mHeight = dw * mVideoHeight / mVideoWidth;
				} else if (mVideoWidth * dh < dw * mVideoHeight) {
					mHeight = dh;
					mWidth = dh * mVideoWidth / mVideoHeight;
				}
			}
			Logger.verbose(logTag, "setting video scale to mWidth: " + mWidth + " mHeight: " + mHeight);
			videoView.setIgnoreAspectRatio(false);
			videoView.setLayoutSize(mWidth, mHeight);
			scaleButton.setText(StringIds.E);
			return;
		}
	}

	/**
	 * Returns the address reached by a GET after redirects, or the input unchanged for non-network
	 * urls or when no request and host were recorded.
	 */
	public final String resolveRealUrl(String url) {
		if (URLUtil.isNetworkUrl(url)) {
			// resolve the real flv location after redirects
			DefaultHttpClient http = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpContext localContext = new BasicHttpContext();
			// Headers sent with the probing request, shaped like a desktop browser's.
			request.setHeader("Accept","*/*");
			request.setHeader("Accept-Encoding","gzip, deflate");
			request.setHeader("Accept-Language","zh-cn");
			request.setHeader("User-Agent","Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

			try {
				// The response body is never read; only the status and content type are logged.
				HttpResponse response = http.execute(request, localContext);
				if (response.getStatusLine().getStatusCode() == 200) {
					Logger.verbose(
							logTag,
							"content type is "
									+ response.getEntity().getContentType());
					Logger.verbose(
							logTag,
							"status is "
									+ response.getStatusLine().toString());
				} else {
					// A non-200 status is thrown and caught just below, so it is only logged, and
					// the address recorded in the context is still returned.
					throw new IOException(response.getStatusLine().toString());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The context holds the last request and target host executed, so after redirects they
			// describe the final hop; the host URI and request URI are joined into the returned
			// address.
			HttpUriRequest currentReq = (HttpUriRequest) localContext
					.getAttribute(ExecutionContext.HTTP_REQUEST);
			HttpHost currentHost = (HttpHost) localContext
					.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
			// the request may have failed before these were recorded
			if (currentReq != null && currentHost != null) {
				String currentUrl = currentHost.toURI() + currentReq.getURI();
				url = currentUrl;
			}

			Logger.verbose(logTag, "real flv is at " + url);
		}

		return url;
	}

	/**
	 * Chooses hideControls or showControls from controlsVisible.
	 */
	static void toggleControls(VideoPlayerActivity activity) {
		if (activity.controlsVisible) {
			hideControls(activity);
		} else {
			activity.showControls();
		}
	}

	/**
	 * Starts an episode from its beginning with auto-play on, unlike onResume's direct loadEpisode
	 * call, which keeps the stored offset.
	 */
	public final void playEpisode(int playEpisode) {
		resumePosition = 0;
		autoPlay = true;

		loadEpisode(playEpisode);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(logTag, "onCreate");
        Display dis = getWindowManager().getDefaultDisplay();

        // Portrait sizes are swapped so the stored size is landscape: a 480x800 display gives
        // screenWidth 800 and screenHeight 480.
        VideoPlayerActivity.screenHeight = dis.getHeight();
        VideoPlayerActivity.screenWidth = dis.getWidth();
        if (screenHeight > screenWidth) {
        	int temp = screenWidth;
        	screenWidth = screenHeight;
        	screenHeight = temp;
        }
        
        setContentView(LayoutIds.ag);
        
        keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE))
        		.newKeyguardLock(logTag);
        
        // The playlist must exist before the web-button check below reads playlist.getFirst().
        loadIntent(getIntent());
        // The handler runs when the main looper's queue next goes idle.
        Looper.myQueue().addIdleHandler(new ControllerShowIdleHandler(this));

        controlsView = getLayoutInflater().inflate(LayoutIds.aj, null);

    	// The popup wraps the inflated controls; showControls sizes it later.
    	controlsPopup = new PopupWindow(controlsView);

        prevButton = (Button) controlsView.findViewById(ResourceIds.dS);
        prevButton.setOnClickListener(new CloseClickListener(this));
        
        
        // set up buttons
        downloadButton = (Button) controlsView.findViewById(ResourceIds.dV);
        downloadButton.setOnClickListener(new ControllerToggleClickListener(this));
        
        scaleButton = (Button) controlsView.findViewById(ResourceIds.cd);
        SharedPreferences settings = getSharedPreferences(
				getString(StringIds.bO), 0);
        // The button's initial label follows the stored scale mode, defaulting to the
        // aspect-keeping mode.
        scaleFill = settings.getBoolean(getString(StringIds.bM), false);
        if(scaleFill) {
        	scaleButton.setText(StringIds.aj);
        }else {
        	scaleButton.setText(StringIds.E);
        }
        
        scaleButton.setOnClickListener(new FullScreenToggleListener(this));
        webButton = (ImageButton) controlsView.findViewById(ResourceIds.dU);
        
		
        // Same web or download choice as showControls, made only for a non-empty playlist.
        if(webButton != null && playlist.size() > 0) {
        	if("true".equals(this.getString(StringIds.O)) && URLUtil.isNetworkUrl(playlist.getFirst().url)) {
            	webButton.setVisibility(View.VISIBLE);
            	webButton.setOnClickListener(new ShareClickListener(this));
            	
            	downloadButton.setVisibility(View.GONE);
            }
            else {
            	webButton.setVisibility(View.GONE);
            	downloadButton.setVisibility(View.VISIBLE);
            }
        }
        
        // set up titles
        titleText = (TextView) controlsView.findViewById(ResourceIds.dW);
        urlText = (TextView) controlsView.findViewById(ResourceIds.dY);
        
        


        videoView = (VideoView) findViewById(ResourceIds.a);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        // setPrevNextListeners takes the "next" listener first and the "previous" listener second.
        mediaController.setPrevNextListeners(new NextEpisodeClickListener(this), new PreviousEpisodeClickListener(this));
        gestureDetector = new GestureDetector(new PlaybackGestureListener(this));
        videoView.setOnPreparedListener(new PreparedListener2(this));
        videoView.setPlaybackListener(new PlayModeListener(this));
        videoView.setOnErrorListener(new ErrorListener2(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        // The fullscreen window flag hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // VideoPlayerLoader runs on its own plain thread alongside the UI.
        new Thread(new VideoPlayerLoader(this)).start();

    }
   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(ViewIds.c, menu);
		return true;
    }

	@Override
	protected void onDestroy() {
		Logger.info(logTag, "onDestroy");
		// shutdownNow interrupts a running resolution and drops any queued ones.
		episodeLoader.shutdownNow();
		if (controlsPopup != null) {
			controlsPopup.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		Logger.verbose(logTag, "handling new Intent");
		// onPause cleared autoPlay; setting it again lets the onResume that follows a new intent
		// load the rebuilt playlist.
		autoPlay = true;
		loadIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		// Three items are handled: an episode chooser that pauses playback while open, a restart
		// of the current episode from 0, and a scale toggle; anything else goes to the superclass.
		if (item.getItemId() == ResourceIds.bb) {

			ChoiceDialogListener choiceListener = new ChoiceDialogListener(this);
			Dialog chooseDialog = new AlertDialog.Builder(this)
					.setTitle(StringIds.av)
					.setItems(titles, choiceListener)
					.setPositiveButton(StringIds.au,
							new ResumeClickListener(this))
					.create();
			videoView.pause();
			chooseDialog.show();

		} else if (item.getItemId() == ResourceIds.bc) {

			playEpisode(currentIndex);

		}  else if (item.getItemId() == ResourceIds.bd) {
			if (scaleFill) {
				switchScale(1);
			} else {
				switchScale(0);
			}

		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// Cleared so a later onResume leaves the paused session alone unless something sets the
		// flag again.
		autoPlay = false;

		resumePosition = videoView.getCurrentPosition();
		Logger.info(logTag, "onPause " + resumePosition);
		videoView.pause();

		if (playlist != null && playlist.size() > 0 && savePosition) {
			SharedPreferences settings = getSharedPreferences(
					getString(StringIds.bO), 0);
			SharedPreferences.Editor editor = settings.edit();
			// Keys derive from the first episode's url, giving one slot per playlist:
			// "<url>_position" holds the episode index and "<url>_playedTime" the offset in ms.
			editor.putInt(playlist.get(0).url + "_position",
					currentIndex);
			editor.putInt(playlist.get(0).url + "_playedTime",
					resumePosition);
			editor.commit();
		}

		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onEvent(this, "video_play");
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (scaleFill) {
			menu.findItem(ResourceIds.bd).setTitle(StringIds.aj);
		} else {
			menu.findItem(ResourceIds.bd).setTitle(StringIds.E);
		}
		return true;
	}

	@Override
	protected void onResume() {
		Logger.info(logTag, "onResume");

		// Forces landscape, matching the screen size fixed in onCreate.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if (videoView.isPlaying()) {
			Logger.verbose(logTag, "mVideoView isPlaying");
		} else if (autoPlay && playlist != null && playlist.size() > 0) {
			// Reached only when nothing is playing and autoPlay is set, as on first start or after
			// onNewIntent.
			try {
				SharedPreferences settings = getSharedPreferences(
						getString(StringIds.bO), 0);
				
				scaleFill = settings.getBoolean(getString(StringIds.bM), false);

				int prevUrlIndex = settings.getInt(
						playlist.get(0).url + "_position", -1);
				// This local shadows the field, which is assigned only when the stored pair is
				// usable.
				int resumePosition = settings.getInt(
						playlist.get(0).url + "_playedTime", -1);
				// The saved pair is used only if both values exist and the index fits the current
				// playlist; a stored index 3 for a 3-episode list falls back to episode 0.
				if (resumePosition != -1 && prevUrlIndex >= 0
						&& prevUrlIndex < playlist.size()) {
					this.resumePosition = resumePosition;
					loadEpisode(prevUrlIndex);
				} else {
					this.playEpisode(0);
				}
				Logger.verbose(logTag, "resume at position " + prevUrlIndex
						+ " playedTime " + resumePosition + " by "
						+ getString(StringIds.bO));
			} catch (Exception e) {
				// Stored playback state is unreadable - clear it and start over
				SharedPreferences settings = getSharedPreferences(
						getString(StringIds.bO), 0);
				// Clearing wipes the whole preferences file, including the stored scale mode and
				// every other playlist's resume slot.
				SharedPreferences.Editor editor = settings.edit();
				editor.clear();
				editor.commit();
				this.playEpisode(0);
			}
		}

		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "video_play");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The gesture detector sees each touch first; only events it leaves unconsumed reach the
		// default handler.
		boolean result = gestureDetector.onTouchEvent(ev);

		Logger.verbose(logTag, "gesture result is " + result);

		if (!result) {
			ev.getAction();
			result = super.onTouchEvent(ev);
		}
		return result;
	}
}
