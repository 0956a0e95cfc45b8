package com.solretix.android.banner.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solretix.android.banner.asset.DataValidator;
import com.solretix.android.banner.asset.DeviceUtil;

/**
 * The expanded (window) ad: an ad whose landing page is "200008" makes its banner send message 1,
 * and the banner view then opens this window over the app (AdOverlayView in a window of its own,
 * added and removed by WindowHandler). It plays the ad's video (the ad's image URL) in a VideoPlayer,
 * counts down the ad's duration, and closes on its close button or at the end of the countdown. Its
 * showing is reported with the stored banner shows (SubmitDataThread).
 */
class ExpandedAd extends RelativeLayout {
	AdInfo ad;
	String url;
	VideoPlayer player;
	View videoView;
	/** The played video's length in whole seconds, once it ended. */
	int durationSeconds;

	ExpandedAd(Context context) {
		super(context);
	}

	/** Opens the window ad for the banner view's current ad; one per banner view. */
	static void open(AdView2 adView) {
		if (adView.expandedAd != null || adView.adResponse == null) {
			return;
		}
		Context context = adView.getContext();
		Window window = new Dialog(context).getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.format = PixelFormat.TRANSLUCENT;
		WindowHandler handler = new WindowHandler((WindowManager) context.getSystemService(Context.WINDOW_SERVICE),
				window, params);
		AdOverlayView overlay = new AdOverlayView(context, handler, -1);
		window.setContentView(overlay);
		overlay.ad = adView.adResponse;
		String duration = overlay.ad.getDuration();
		overlay.countdownSeconds = DataValidator.isNotEmpty(duration) ? Integer.parseInt(duration) : 0;
		overlay.updateLayout();
		adView.expandedAd = overlay;
		overlay.showUrl(overlay.ad.getImageUrl());
		new SubmitDataThread(adView.messageHandler).start();
	}

	/** Puts the video player into the window. */
	final void initPlayer() {
		AdOverlayView overlay = (AdOverlayView) this;
		AdOverlayView.ensureVideoPlayer(overlay);
		player = overlay.videoPlayer;
		player.controller = this;
		videoView = player;
	}

	/** Shows the window and plays the video at url, with the countdown. */
	final void playVideo() {
		AdOverlayView overlay = (AdOverlayView) this;
		player.open(Uri.parse(url));
		AdOverlayView.showVideoPlayer(overlay);
		overlay.startCountdown();
	}

	/** The surface is there: the loading spinner goes. */
	final void onSurfaceReady() {
		((AdOverlayView) this).progressBar.setVisibility(View.GONE);
	}

	final void resumeVideo() {
		if (player != null) {
			player.resume();
		}
	}

	final void stopVideo() {
		player.stopPlayback();
	}

	final void releaseMediaPlayer() {
		if (player != null) {
			player.release();
		}
	}

	final void showCloseButton() {
		((AdOverlayView) this).closeButton.setVisibility(View.VISIBLE);
	}

	/** The video can't be played: the window closes. */
	final void hideVideo() {
		videoView.setVisibility(View.GONE);
		((AdOverlayView) this).dismiss();
	}

	/** Pings the ad's track URL. */
	final void trackClick() {
		if (DataValidator.isNotEmpty(ad.getTrackUrl())) {
			DeviceUtil.download(getContext(), ad.getTrackUrl());
		}
	}

	final String getAdId() {
		return ad.getBrand();
	}
}
