/*
 * Plays an ordered list of video sections taken from the launching intent and wraps playback in
 * three popup windows: a bottom control bar, an info strip with title and source link, and a
 * playlist. loadIntent fills `episodes` and `episodeTitles`. loadEpisode then points the VideoView
 * at one section, routing it through the local proxy server when a referer is needed, or
 * re-resolves every section first if the intent's validity window has passed. onPause saves the
 * current section index and playback position in shared preferences, keyed by the first section's
 * URL, and onResume reads them back to continue. The control bar is hidden by shrinking it to zero
 * size, and it hides again on its own through a delayed handler message.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.ViewIds;
import com.allavel.common.Logger;
import com.allavel.common.SiteConfig;
import com.allavel.common.async.AsyncTaskRunner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;

public class VideoPlayerV4Activity extends Activity {
	
	/**
	 * The screen size is static and is set in onCreate with width and height swapped when needed,
	 * so it always describes landscape; every scaling and popup size is computed from it.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * The height of the control popup when it is shown: a quarter of the landscape screen height,
	 * so 180 on a 720-pixel-high screen.
	 */
	private static int bottomPanelHeight = 0;

	private View popupContentView = null;
	PopupWindow infoPopup = null;
	private View controlsView = null;
	PopupWindow controlsPopup = null;
	TextView titleView = null;
	TextView timeView = null;
	SeekBar seekBar = null;
	
	AudioManager audioManager = null;
	boolean muted = false;
	
	boolean listShowing = false;
	
	boolean online = false;
	private String resourceName = "";
	
	boolean controlsVisible = true;

	private PlaylistView playlistView = null;
	PopupWindow playlistPopup = null;

	private int maxVolume = 0;
	int currentVolume = 0;

	private ImageButton prevButton = null;
	private ImageButton nextButton = null;
	ImageButton playButton = null;
	private ImageButton stopButton = null;
	private ImageButton rewindButton = null;
	ImageButton volumeButton = null;
	private ImageButton scaleButton = null;
	private ImageButton fullscreenButton = null;

	VideoView videoView = null;
	TextView infoTitleView = null;
	TextView urlView = null;
	private GestureDetector gestureDetector = null;
	
	String logTag = "VideoPlayerV4Activity";

	public LinkedList<VideoSection> episodes = new LinkedList<VideoSection>();
	CharSequence[] episodeTitles = null;
	int currentIndex = -1;
	int savedPosition = 0;
	private boolean resumeFlag = false;
	boolean fullScreen = false;
	private boolean infoShowing = false;
	private boolean resumeEnabled = false;
	boolean playOnResume = true;
	
	LocalProxyServer proxyServer = LocalProxyServer.getInstance();

	private KeyguardManager.KeyguardLock keyguardLock = null;
	
	/**
	 * Maps the current stream volume onto a button alpha from 85 to 204 using integer arithmetic.
	 * For example, with maxVolume 15 and currentVolume 5 the result is 85 + 119*5/15 = 85 + 39 =
	 * 124. Without an AudioManager it returns the top value, 204.
	 */
	final int getVolumeAlpha() {
		if (audioManager != null) {
			int centerRange = 119;
			return 85 + centerRange * currentVolume / maxVolume;
		} else
			return 204;
	}
	
	SiteConfig refererChecker = null;
	
	private final int modeDefault = 0;
	
	private final int msgHide = 1;
	private final int hideDelayMillis = 5000;
	
	/**
	 * Rebuilds `episodes` from the intent, so it can be called again from onNewIntent. It also
	 * sets the playback-state fields used later by loadEpisode: the validity window, the start
	 * time, the start position and the asset details.
	 */
	private void loadIntent(Intent intent) {
		ArrayList<String> urls = intent.getStringArrayListExtra("urls");
		
		String referer = intent.getStringExtra("referer");
		ArrayList<String> referers = intent.getStringArrayListExtra("referers");
		ArrayList<String> titles = intent.getStringArrayListExtra("titles");
		validSeconds = intent.getIntExtra("valid", -1);
		videoType = intent.getIntExtra("videoType", 2);
		realFilePath = intent.getIntExtra("isRealfilepath", 0);
		// Marks the moment the URLs were received; loadEpisode measures validSeconds from here.
		startTime = System.currentTimeMillis();
		assetId = intent.getLongExtra("assetId", 0);
		assetType = intent.getIntExtra("assetType", 0);
		itemId = intent.getLongExtra("itemId", 0);
		assetName = intent.getStringExtra("assetName");
		episodeIndex = intent.getLongExtra("idx",0);
		showTime = intent.getStringExtra("showtime");
		sortType = intent.getStringExtra("sorttype");
		startPosition = intent.getIntExtra("aposition", -1);
		online = intent.getBooleanExtra("isOnline", false);
		resourceName = intent.getStringExtra("resourceName");
		
		TextView loadingStatusTextView = (TextView) findViewById(ResourceIds.loadingStatusText);
		// The loading text names the resource only for online playback; in every other case it
		// shows a generic preparing message.
		if (loadingStatusTextView != null) {
			if (online)
				loadingStatusTextView.setText("正在向" + resourceName + "请求播放");
			else
				loadingStatusTextView.setText("正在准备播放");
		}
		
		Logger.verbose(logTag, "urls: " + urls);
		Logger.verbose(logTag, "referer: " + referer);
		Logger.verbose(logTag, "referers: " + referers);
		Logger.verbose(logTag, "titles: " + titles);
		Logger.verbose(logTag, "valid: " + validSeconds);

		Uri uri = intent.getData();
		// Any previous list is dropped first. If there are no urls and no data URI, `episodes`
		// stays empty and `episodeTitles` keeps its old array.
		episodes.clear();
		if (urls != null && urls.size() > 0) {
			episodeTitles = new CharSequence[urls.size()];
			for (int i = 0; i < urls.size(); i++) {
				String episodeReferer = null;
				// A per-section referer is used only when the referers list has exactly one entry
				// per URL; otherwise every section shares the single referer extra.
				if (referers != null && referers.size() == urls.size())
					episodeReferer = referers.get(i);
				else
					episodeReferer = referer;
				
				// Every title starts with a one-based section number, so index 0 becomes section
				// 1. The matching entry from `titles` is appended only when the two lists have
				// equal sizes.
				String title = "第" + (i + 1) + "节";
				if (titles != null && titles.size() == urls.size())
					title += " " + titles.get(i);

				VideoSection section = new VideoSection(this,
						title, urls.get(i), episodeReferer);
				episodes.add(section);
				episodeTitles[i] = new String(section.title);
			}
		} else if (uri != null) {
			episodeTitles = new CharSequence[1];
			VideoSection section = new VideoSection(this,
					uri.getLastPathSegment(), uri.toString(), null);
			episodes.add(section);
			episodeTitles[0] = new String(section.title);
		}
		
		// Saving and restoring position is turned off whenever a referers list is supplied, and
		// turned on otherwise.
		if (referers != null)
			resumeEnabled = false;
		else
			resumeEnabled = true;
	}

	/**
	 * When muted, the stream is written as 0 but the requested volume is still stored in
	 * currentVolume. The button alpha and a later unmute therefore reflect the intended level, not
	 * silence.
	 */
	static void setVolume(VideoPlayerV4Activity activity, int volume) {
		if (activity.audioManager != null) {
			if (activity.muted)
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			else
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			activity.currentVolume = volume;
			activity.volumeButton.setAlpha(activity.getVolumeAlpha());
		}
	}
	
	/**
	 * Stores the scale choice with a synchronous commit. onCreate and onResume read it back under
	 * the same key.
	 */
	private void setFullScreenPref(boolean fullscreen) {
		fullScreen = fullscreen;

		SharedPreferences prefs = getSharedPreferences(getString(StringIds.prefsName), 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(getString(StringIds.fullScreenKey), fullScreen);
		editor.commit();
	}
	
	/**
	 * Any pending auto-hide message is cancelled first, so a delayed hide cannot fire after a
	 * manual one.
	 */
	final void hideControls() {
		handler.removeMessages(msgHide);
		if (controlsPopup.isShowing()) {
			// Focus moves back to the video view so key presses reach the activity rather than the
			// invisible popup.
			controlsPopup.setFocusable(false);
			videoView.setFocusable(true);
			videoView.requestFocus();

			// The popup is shrunk to 0x0 rather than dismissed, so it stays showing. showControls
			// only needs to resize it with update, and the isShowing check here stays true.
			controlsPopup.update(0, 0, 0, 0, false);

			if (infoPopup != null) {
				if (infoTitleView != null)
					infoTitleView.setVisibility(View.GONE);
				if (urlView != null)
					urlView.setVisibility(View.GONE);
			}
			infoShowing = false;
			controlsVisible = false;
		}

		if (playlistPopup.isShowing()) {
			playlistPopup.dismiss();
			listShowing = false;
		}
	}
	
	int validSeconds = -1;
	long startTime = 0;
	int videoType = 2;
	int realFilePath = 0;
	
	private long assetId = 0;
	private int assetType = 0;
	private long itemId = 0;
	String assetName = "";
	private long episodeIndex = 0;
	private String showTime = "";
	String sortType = "";
	int startPosition = -1;

	/**
	 * Shows one section, or re-resolves all sections first when the intent's URL validity has run
	 * out. The current section and the time since loading are tracked through currentIndex and
	 * startTime.
	 */
	private void loadEpisode(int index) {
		// If the URL has expired, fetch it again.
		if ((validSeconds >= 0)
				&& ((System.currentTimeMillis() - startTime) / 1000 > validSeconds)) {
			Logger.verbose(
					logTag,
					episodes.getFirst().referer
							+ " is invalid!"
							+ "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			Logger.verbose(logTag, "this.valid = " + validSeconds);
			AsyncTaskRunner runner = new AsyncTaskRunner(this);
			runner.setMessage(getString(StringIds.loadingMessage));
			runner.setTask(new ResolveSectionsTask(this));
			runner.setOnResultListener(new PlaySectionTask(this, index));
			runner.setOnErrorListener(new PlayerErrorToast(this));
			runner.execute();
		} else {
			Logger.verbose(logTag, "loading " + episodes.get(index).url);
			// The info title reads as section N out of the total count, with the asset name
			// appended when it is not blank.
			String titleString = episodes.get(index).title + "/共"
					+ episodes.size() + "节";
			if (assetName != null && assetName.trim().length() > 0)
				titleString += " " + assetName;
			infoTitleView.setText(titleString);
			if (episodes.get(index).referer != null) {
				urlView.setText(Html.fromHtml("<a href=\""
						+ episodes.get(index).referer + "\" link=\"#FFFFFF\">"
						+ episodes.get(index).referer + "</a>"));
				urlView.setMovementMethod(LinkMovementMethod.getInstance());
			}

			String url = episodes.get(index).url;

			Logger.verbose(logTag, "loading real url: " + url);

			// The proxy is used only when all four conditions hold: the section has a referer, the
			// URL is a network URL, a site config has been set, and that config returns type 1 for
			// the referer.
			if (episodes.get(index).referer != null
					&& URLUtil.isNetworkUrl(url)
					&& refererChecker != null
					&& refererChecker.getTypeIdForUrl(episodes.get(index).referer) == 1) {
				Logger.verbose(logTag, "uses referer");
				// Set up server to deal with it.
				proxyServer.setProperty(url, episodes.get(index).referer);

				videoView.setVideoUri(Uri.parse("http://" + "127.0.0.1"
						+ ":" + proxyServer.getPort() + "/" + url));
			} else {
				videoView.setVideoUri(Uri.parse(url));
			}

			LinearLayout adLayout = (LinearLayout) findViewById(ResourceIds.adLayout);
			if (adLayout != null)
				adLayout.setVisibility(View.VISIBLE);

			// currentIndex is updated only on this direct path. On the expired path it changes
			// when the re-resolve result arrives and plays.
			currentIndex = index;

			// A saved position greater than 0 comes from onPause or from the restored preferences.
			// playEpisode resets it to 0 so a new section starts at the beginning.
			if (savedPosition > 0)
				videoView.seekTo(savedPosition);
			
			// playOnResume is false after onPause, so a reload that happens while paused positions
			// the video without starting it.
			if (playOnResume) {
				videoView.start();
				playButton.setImageResource(DrawableIds.playingIcon);
			}
		}
	}

	/**
	 * The reverse of hideControls: the popup takes focus, grows to full width and
	 * bottomPanelHeight, and focuses the play button so remote keys work at once.
	 */
	final void showControls() {
		videoView.setFocusable(false);
		controlsPopup.setFocusable(true);
		controlsPopup.update(0, 0, screenWidth, bottomPanelHeight, true);
		playButton.requestFocus();
		showInfo();
		controlsVisible = true;
	}

	/**
	 * Mode 0 stretches the video to the full landscape screen and ignores aspect ratio. Mode 1
	 * fits the video inside the screen with its aspect ratio kept. Any other value does nothing.
	 */
	final void setScaleMode(int mode) {
		switch (mode) {
		case 0:
			setFullScreenPref(true);

			Logger.verbose(logTag, "setting video scale to screenWidth:"
					+ screenWidth + " screenHeight: " + screenHeight);

			videoView.setIgnoreAspectRatio(true);
			videoView.setLayoutSize(screenWidth, screenHeight);
			scaleButton.setImageResource(DrawableIds.fullScaleIcon);
			break;
		case 1: {
			setFullScreenPref(false);

			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int mWidth = screenWidth;
			int mHeight = screenHeight;

			if ((videoWidth > 0) && (videoHeight > 0)) {
				// The side that would overflow decides the fit. On a 1280x720 screen, a 1920x800
				// video gives 1920*720 = 1382400 >= 1280*800 = 1024000, so the height becomes
				// 1280*800/1920 = 533. A 640x480 video gives 460800 < 614400, so the width becomes
				// 720*640/480 = 960. If the video size is not known yet (0), the full screen size
				// is used.
				if (videoWidth * mHeight >= mWidth * videoHeight) {
					mHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {
					mWidth = mHeight * videoWidth / videoHeight;
				}
			}

			Logger.verbose(logTag, "setting video scale to mWidth: " + mWidth
					+ " mHeight: " + mHeight);

			videoView.setIgnoreAspectRatio(false);
			videoView.setLayoutSize(mWidth, mHeight);
			scaleButton.setImageResource(DrawableIds.originalScaleIcon);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Handles the delayed hide message, among others. Callers share it through the msgHide code,
	 * and onDestroy removes codes 0 and 1.
	 */
	Handler handler = new PlaybackProgressHandler(this);

	/**
	 * Removing the message before sending it restarts the 5-second timer on every call, so there
	 * is never more than one hide pending.
	 */
	final void scheduleHide() {
		handler.removeMessages(msgHide);
		handler.sendEmptyMessageDelayed(msgHide, hideDelayMillis);
	}

	/**
	 * The info popup is given a fixed height of 180 pixels at full screen width. Its two text
	 * views are made visible again after hideControls set them to GONE.
	 */
	final void showInfo() {
		if (infoPopup != null) {
			infoPopup.update(0, 0, screenWidth, 180);

			if (infoTitleView != null)
				infoTitleView.setVisibility(View.VISIBLE);
			if (urlView != null)
				urlView.setVisibility(View.VISIBLE);
		}
		infoShowing = true;
	}

	/**
	 * Starts a section from the beginning and plays it, even if a pause had cleared playOnResume.
	 */
	public final void playEpisode(int index) {
		savedPosition = 0;
		playOnResume = true;
		loadEpisode(index);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(logTag, "onCreate");
        
        Display display = getWindowManager().getDefaultDisplay();
        // If the display reports portrait, the values are swapped so screenWidth is always the
        // longer side.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        if (screenHeight > screenWidth) {
        	int width = screenWidth;
        	screenWidth = screenHeight;
        	screenHeight = width;
        }
        bottomPanelHeight = screenHeight / 4;
        
		setContentView(LayoutIds.playerLayout);

		KeyguardManager keyguardService = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// Only the lock object is created here; nothing in this file disables the keyguard.
		keyguardLock = keyguardService.newKeyguardLock(logTag);
        
        // loadIntent runs before the popups exist. It touches only the loading text view and the
        // episode list, not the info views that loadEpisode needs later.
        loadIntent(getIntent());

        Looper.myQueue().addIdleHandler(new InitIdleHandler(this));
        
        popupContentView = getLayoutInflater().inflate(LayoutIds.infoPopupLayout, null);
        infoPopup = new PopupWindow(popupContentView);
        infoTitleView = (TextView) popupContentView.findViewById(ResourceIds.infoTitle);
        urlView = (TextView) popupContentView.findViewById(ResourceIds.infoUrl);
        videoView = (VideoView) findViewById(ResourceIds.videoView);
        controlsView = getLayoutInflater().inflate(
                LayoutIds.controlsLayout, null);
		// The controls popup starts at 0x0 and focusable, and showControls later gives it its real
		// size.
		controlsPopup = new PopupWindow(controlsView, 0, 0, true);
		titleView = (TextView) controlsView.findViewById(ResourceIds.controlsTitle);
		timeView = (TextView) controlsView.findViewById(ResourceIds.controlsTime);
		controlsPopup.setOutsideTouchable(true);
		controlsView.setFocusableInTouchMode(true);
		controlsView.setBackgroundDrawable(new BitmapDrawable());
		controlsView.setOnKeyListener(new BackKeyListener(this));
		playlistView = new PlaylistView(this);
		playlistView.setSectionSelectListener(new SectionSelectListener(this));
		playlistPopup = new PopupWindow(playlistView);
		prevButton = (ImageButton) controlsView.findViewById(ResourceIds.prevButton);
		nextButton = (ImageButton) controlsView.findViewById(ResourceIds.nextButton);
		playButton = (ImageButton) controlsView.findViewById(ResourceIds.playButton);
		stopButton = (ImageButton) controlsView.findViewById(ResourceIds.stopButton);
		rewindButton = (ImageButton) controlsView.findViewById(ResourceIds.rewindButton);
		volumeButton = (ImageButton) controlsView.findViewById(ResourceIds.volumeButton);
		scaleButton = (ImageButton) controlsView.findViewById(ResourceIds.scaleButton);
		fullscreenButton = (ImageButton) controlsView.findViewById(ResourceIds.fullscreenButton);
        
		// The scale button icon is set from the saved full-screen flag, so it matches the mode
		// left in the previous session.
		SharedPreferences prefs = getSharedPreferences(getString(StringIds.prefsName), 0);
		fullScreen = prefs.getBoolean(getString(StringIds.fullScreenKey), false);		
		if (fullScreen)
			scaleButton.setImageResource(DrawableIds.fullScaleIcon);
		else
			scaleButton.setImageResource(DrawableIds.originalScaleIcon);
		scaleButton.setOnClickListener(new FullScreenToggleListener2(this));
		scaleButton.setOnFocusChangeListener(new ControllerFocusListener(this));

		fullscreenButton.setOnClickListener(new CloseClickListener2(this));
		fullscreenButton.setOnFocusChangeListener(new PlayerFocusListener(this));

		prevButton.setOnClickListener(new PreviousClickListener(this));
		prevButton.setOnFocusChangeListener(new ControlFocusListener(this));

		rewindButton.setOnClickListener(new NextEpisodeV4ClickListener(this));
		rewindButton.setOnFocusChangeListener(new ControlFocusV4Listener(this));

		playButton.setOnClickListener(new PlayPauseClickListener(this));
		playButton.setOnFocusChangeListener(new PlayButtonFocus(this));

		prevButton.setAlpha(187);
		nextButton.setAlpha(187);
		playButton.setAlpha(187);
		stopButton.setAlpha(187);
		rewindButton.setAlpha(187);
		volumeButton.setAlpha(187);

		// Volume state is read before any button alpha that depends on it is set. getVolumeAlpha
		// would return 204 while audioManager is still null.
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeButton.setAlpha(getVolumeAlpha());

		volumeButton.setOnClickListener(new VolumeButtonClick(this));
		volumeButton.setOnLongClickListener(new VolumeButtonLongClick(this));
		volumeButton.setOnFocusChangeListener(new VolumeButtonFocus(this));

		nextButton.setOnClickListener(new NextButtonClick(this));
		nextButton.setOnFocusChangeListener(new NextButtonFocus(this));

		stopButton.setOnClickListener(new StopButtonClick(this));
		stopButton.setOnFocusChangeListener(new StopButtonFocus(this));

        seekBar = (SeekBar) controlsView.findViewById(ResourceIds.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

    	gestureDetector = new GestureDetector(new GestureListener(this));
		
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnSeekCompleteListener(new VideoErrorListener(this));
        videoView.setPlaybackListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new ThirdPartyPlayerHost(this));
        videoView.setOnCompletionListener(new PlaylistCompletionListener(this));
        
    	// Hide the status bar.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	// Load configuration data.
    	Thread loadConfigThread = new Thread(new LoadConfigTask(this));
    	loadConfigThread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
		inflater.inflate(ViewIds.thirdViewId, menu);
        return true;
    }

	@Override
	protected void onDestroy() {
		Logger.info(logTag, "onDestroy");
		// Both handler message codes are cleared so no delayed hide touches the popups after they
		// are dismissed.
		handler.removeMessages(0);
		handler.removeMessages(1);
		if (infoPopup != null)
			infoPopup.dismiss();
		if (controlsPopup != null)
			controlsPopup.dismiss();
		super.onDestroy();
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys are handed to the default handling; Back also hides the
		// controls first.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				|| (keyCode == KeyEvent.KEYCODE_MENU)
				|| (keyCode == KeyEvent.KEYCODE_CALL)
				|| (keyCode == KeyEvent.KEYCODE_ENDCALL)) {
			if (keyCode == KeyEvent.KEYCODE_BACK)
				hideControls();
		} else if (videoView != null && controlsPopup != null) {
			// Headset hook and play/pause toggle playback and are consumed here. Pausing shows the
			// controls, and resuming hides them.
			if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
					|| (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
				if (videoView.isPlaying()) {
					videoView.pause();
					showControls();
				} else {
					videoView.start();
					hideControls();
				}
				return true;
			}
			// Stop pauses only while playing. In any other case, including Stop while already
			// paused, the key toggles the controls, and showing them also starts the auto-hide
			// timer.
			if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && videoView.isPlaying()) {
				videoView.pause();
				showControls();
			} else if (controlsVisible)
				hideControls();
			else {
				showControls();
				scheduleHide();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
	protected void onNewIntent(Intent intent) {
		Logger.verbose(logTag, "handling new Intent");
		// Only the list is rebuilt here. The next onResume starts it, provided the view is not
		// already playing.
		playOnResume = true;
		loadIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == ResourceIds.menuSections) {
			DialogInterface.OnClickListener listener = new SectionPickerListener(this);
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(StringIds.sectionsTitle)
					.setItems(episodeTitles, listener)
					.setPositiveButton(StringIds.sectionsButton, new ResumePlaybackListener(this)).create();
			// Playback pauses while the section picker is open. The dialog's listeners take over
			// choosing a section or resuming.
			videoView.pause();
			playButton.setImageResource(DrawableIds.pausedIcon);
			dialog.show();
		} else if (item.getItemId() == ResourceIds.menuReplay) {
			playEpisode(currentIndex);
		} else if (item.getItemId() == ResourceIds.menuScale) {
			// The menu action switches to the opposite of the current mode.
			if (fullScreen)
				setScaleMode(1);
			else
				setScaleMode(0);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause() {
		// Clearing playOnResume stops the next onResume from restarting playback on its own.
		playOnResume = false;
		savedPosition = videoView.getCurrentPosition();
		Logger.info(logTag, "onPause " + savedPosition);
		videoView.pause();
    	playButton.setImageResource(DrawableIds.pausedIcon);
		
		// Both values are keyed by the first section's URL, so each playlist keeps its own entry.
		// The "_position" key holds the section index and "_playedTime" holds the playback
		// position; nothing is saved when an intent supplied referers.
		if (episodes != null && episodes.size() > 0 && resumeEnabled) {
	        SharedPreferences prefs = getSharedPreferences(getString(StringIds.prefsName), 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(episodes.get(0).url + "_position", currentIndex);
			editor.putInt(episodes.get(0).url + "_playedTime", savedPosition);
			editor.commit();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu item names the mode it will switch to, not the current one.
		if (fullScreen)
			menu.findItem(ResourceIds.menuScale).setTitle(StringIds.menuScaleOriginal);
		else
			menu.findItem(ResourceIds.menuScale).setTitle(StringIds.menuScaleFull);
		return true;
	}

	@Override
	protected void onResume() {
		Logger.info(logTag, "onResume");
		// Landscape is forced on every resume, matching the landscape screen size computed in
		// onCreate.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		if (videoView.isPlaying()) {
			Logger.verbose(logTag, "mVideoView isPlaying");
		} else if (playOnResume && episodes != null && episodes.size() > 0) {
			try {
				SharedPreferences prefs = getSharedPreferences(getString(StringIds.prefsName), 0);
				fullScreen = prefs.getBoolean(getString(StringIds.fullScreenKey), false);
				// Both values default to -1, so a missing entry falls through to the first
				// section. For example, with 3 sections a stored index of 2 and time of 95000
				// resumes section 3 at 95000. A stored index of 3 is out of range and restarts
				// from section 0.
				int pos = prefs.getInt(episodes.get(0).url + "_position", -1);
				int playTime = prefs.getInt(episodes.get(0).url + "_playedTime", -1);
				if ((playTime != -1) && (pos >= 0 && pos < episodes.size())) {
					savedPosition = playTime;
					loadEpisode(pos);
				} else
					playEpisode(0);
				Logger.verbose(logTag, "resume at position " + pos + " playedTime " + playTime + " by " + getString(StringIds.prefsName));
			} catch (Exception e) {
				SharedPreferences.Editor editor = getSharedPreferences(getString(StringIds.prefsName), 0).edit();
				editor.clear();
				editor.commit();
				playEpisode(0);
			}
		}

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to the gesture detector first, and reach the default handler only when the
		// detector does not consume them.
		boolean result = gestureDetector.onTouchEvent(event);
		
		Logger.verbose(logTag, "gesture result is " + result);

		// If the gesture detector did not consume the event, pass it on.
		if (!result) {
			event.getAction();
			result = super.onTouchEvent(event);
		}
		return result;
	}
	
}
