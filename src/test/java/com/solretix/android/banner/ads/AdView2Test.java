package com.solretix.android.banner.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import android.webkit.WebView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.adwhirl.AdWhirlLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubserver.AdRoutes;

@RunWith(RobolectricTestRunner.class)
public class AdView2Test {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = stubserver.Launch.adHost();
	}

	private AdView2 placeBanner(String ads) throws Exception {
		AdRoutes.solretixAds = ads;
		AdWhirlLayout layout = new AdWhirlLayout(activity, "solretix");
		activity.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		AdView2 adView = null;
		for (int i = 0; i < 300 && (adView == null || adView.getChildCount() == 0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			if (layout.getChildCount() > 0 && layout.getChildAt(0) instanceof AdView2)
				adView = (AdView2) layout.getChildAt(0);
		}
		return adView;
	}

	/** As the README places it: the Solretix banner loads its ad list from the service (DES, gzip) and shows the ad. */
	@Test
	public void bannerLoadsAndShowsThroughAdWhirl() throws Exception {
		int lists = AdRoutes.count("solretix/ban_ad");
		AdView2 adView = placeBanner("ads/solretix.json");
		assertTrue(AdRoutes.count("solretix/ban_ad") > lists);
		AdBannerView banner = (AdBannerView) adView.getChildAt(0);
		assertEquals("Cartoon Weekly", banner.titleView.getText().toString());
		assertEquals("sx1", adView.adResponse.getBrand());
	}

	private static void click(android.view.View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An ad that asks to rotate every second is followed by the next banner in the view. */
	@Test
	public void bannerRotates() throws Exception {
		AdView2 adView = placeBanner("ads/solretix-rotate.json");
		AdBannerView first = adView.banner;
		for (int i = 0; i < 100 && adView.banner == first; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(adView.banner != first);
		// the rotation goes on every second of real time: wait for a moment when the newest banner is the one placed
		boolean placed = false;
		for (int i = 0; i < 100 && !(placed = adView.banner == adView.currentBanner); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			Thread.sleep(20);
		}
		adView.scheduleRefresh(false, 0, 0);
		assertTrue(placed);
	}

	/** A click on a web ad opens its landing page in the in-app browser and reports the click. */
	@Test
	public void clickOpensLandingPage() throws Exception {
		AdView2 adView = placeBanner("ads/solretix.json");
		int clicks = AdRoutes.count("solretix/das/1");
		click(adView.getChildAt(0));
		Dialog page = ShadowDialog.getLatestDialog();
		assertTrue(page.isShowing());
		assertEquals("http://d.adserver.example/landing/sx1", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
		for (int i = 0; i < 100 && AdRoutes.count("solretix/das/1") == clicks; i++)
			Thread.sleep(50);
		assertEquals(clicks + 1, AdRoutes.count("solretix/das/1"));
	}

	private static WebView findWebView(android.view.View view) {
		if (view instanceof WebView)
			return (WebView) view;
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = findWebView(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Clicks the download ad and idles until the fetched APK opens in the installer; returns that intent. */
	private Intent downloadApk() throws Exception {
		AdView2 adView = placeBanner("ads/solretix-apk.json");
		click(adView.getChildAt(0));
		Intent install = null;
		for (int i = 0; i < 200 && install == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			install = shadowOf(activity).getNextStartedActivity();
		}
		adView.scheduleRefresh(false, 0, 0);
		return install;
	}

	/** A click on a download ad fetches its APK, and the download report switches the ads' follow-up on. */
	@Test
	public void clickDownloadsApk() throws Exception {
		AdLoader.enabled = false;
		File apk = new File(Environment.getExternalStorageDirectory(), "winAds/BANNER/DOWNLOAD/weekly.apk");
		assertEquals(Uri.parse("file://" + apk), downloadApk().getData());
		for (int i = 0; i < 100 && !AdLoader.enabled; i++)
			Thread.sleep(50);
		assertEquals(new String(Files.readAllBytes(new File("target/apk/weekly.apk").toPath())), new String(Files.readAllBytes(apk.toPath())));
		assertTrue(AdLoader.enabled);
	}

	/** The system's PACKAGE_ADDED for the package that a download ad brought reports the install. */
	@Test
	public void installIsReported() throws Exception {
		assertEquals("application/vnd.android.package-archive", downloadApk().getType());
		int installs = AdRoutes.count("solretix/das/s");
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weekly")));
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 100 && AdRoutes.count("solretix/das/s") == installs; i++)
			Thread.sleep(50);
		assertEquals(installs + 1, AdRoutes.count("solretix/das/s"));
	}

	/** The channel check deletes the stored banners that the service names as withdrawn. */
	@Test
	public void channelCheckDeletesWithdrawnBanners() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		AdRoutes.solretixAds = "ads/solretix.json";
		String url = "http://d.adserver.example/adreq/a/r/n/ban_ad.action";
		assertEquals("sx1", AdLoader.loadAd(context, url).getBrand());
		assertEquals("sx1", BannerDatabase.getBannerIds(context));
		com.solretix.android.banner.asset.DeviceUtil.putLongPref(context, "winadparams", "syntime", 0L);
		int checks = AdRoutes.count("solretix/chan_ad");
		assertEquals(null, AdLoader.loadAd(context, url));
		assertEquals(checks + 1, AdRoutes.count("solretix/chan_ad"));
		assertEquals("", BannerDatabase.getBannerIds(context));
	}

	/**
	 * An ad whose landing page is "200008" opens the expanded window ad: its video plays in the window
	 * (MediaPlayer; Robolectric's stands in for the decoder and the compositor's surface), its showing is
	 * reported as a click and its track URL pinged; at the video's end the close button stays, and it
	 * closes the window.
	 */
	@Test
	public void windowAdPlaysVideoAndCloses() throws Exception {
		String video = "http://d.adserver.example/video/sxw.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));
		int clicks = AdRoutes.count("solretix/das/1"), tracks = AdRoutes.count("solretix/track");
		AdView2 adView = placeBanner("ads/solretix-window.json");
		for (int i = 0; i < 100 && (adView.expandedAd == null || adView.expandedAd.player == null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		AdOverlayView window = (AdOverlayView) adView.expandedAd;
		assertTrue(window.isAttachedToWindow());
		VideoPlayer player = window.player;
		for (SurfaceHolder.Callback callback : shadowOf(player).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(player.getHolder());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(video, window.url);
		assertTrue(player.mediaPlayer.isPlaying());
		for (int i = 0; i < 100 && (AdRoutes.count("solretix/das/1") == clicks || AdRoutes.count("solretix/track") == tracks); i++)
			Thread.sleep(50);
		assertEquals(clicks + 1, AdRoutes.count("solretix/das/1"));
		assertEquals(tracks + 1, AdRoutes.count("solretix/track"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(2, window.durationSeconds);
		assertEquals(View.GONE, player.getVisibility());
		assertEquals(View.VISIBLE, window.closeButton.getVisibility());
		window.closeButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(window.isAttachedToWindow());
	}
}
