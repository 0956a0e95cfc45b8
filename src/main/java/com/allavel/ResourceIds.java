package com.allavel;

/**
 * Integer resource ids for views; values must match the generated resource table.
 */
public final class ResourceIds {
	public static final int a = R.id.videoView;
	public static final int aO = R.id.loading;
	public static final int bb = R.id.menuSections;
	public static final int bc = R.id.menuReplay;
	public static final int bd = R.id.menuScale;
	public static final int cd = R.id.scaleButton;
	public static final int ce = R.id.urlInfoText;
	public static final int dS = R.id.backButton;
	public static final int dU = R.id.webButton;
	public static final int dV = R.id.downloadButton;
	public static final int dW = R.id.titleText;
	public static final int dY = R.id.urlText;
	public static final int t = R.id.firstSectionButton;
	public static final int u = R.id.lastSectionButton;
	public static final int v = R.id.nextSectionButton;
	public static final int w = R.id.replaySectionButton;
	public static final int x = R.id.prevSectionButton;
	public static final int adLayout = R.id.adLayout;
	public static final int controlsTime = R.id.controlsTime;
	public static final int controlsTitle = R.id.controlsTitle;
	public static final int deviceModel = R.id.deviceModel;
	public static final int deviceToken = R.id.deviceToken;
	public static final int device_label = R.id.device_label;
	public static final int duration_label = R.id.duration_label;
	public static final int fast_forward_button = R.id.fast_forward_button;
	public static final int fullscreenButton = R.id.fullscreenButton;
	public static final int fullscreen_button = R.id.fullscreen_button;
	public static final int infoTitle = R.id.infoTitle;
	public static final int infoUrl = R.id.infoUrl;
	public static final int info_label = R.id.info_label;
	public static final int loading = R.id.loading;
	public static final int loadingLayout = R.id.loadingLayout;
	public static final int loadingProgress = R.id.loading;
	public static final int loadingStatusText = R.id.loadingStatusText;
	public static final int media_controller = R.id.media_controller;
	public static final int menuReplay = R.id.menuReplay;
	public static final int menuScale = R.id.menuScale;
	public static final int menuSections = R.id.menuSections;
	public static final int nextButton = R.id.nextButton;
	public static final int next_button = R.id.next_button;
	public static final int playButton = R.id.playButton;
	public static final int play_pause_button = R.id.play_pause_button;
	public static final int playerInfoLayout = R.id.adLayout;
	public static final int position_label = R.id.position_label;
	public static final int prevButton = R.id.prevButton;
	public static final int prev_button = R.id.prev_button;
	public static final int progress_bar = R.id.progress_bar;
	public static final int rewindButton = R.id.rewindButton;
	public static final int scaleButton = R.id.scaleButton;
	public static final int seekBar = R.id.seekBar;
	public static final int stopButton = R.id.stopButton;
	public static final int taskInfoText = R.id.taskInfoText;
	public static final int title_label = R.id.title_label;
	public static final int urlInfoText = R.id.urlInfoText;
	public static final int videoView = R.id.videoView;
	public static final int volumeButton = R.id.volumeButton;
}
