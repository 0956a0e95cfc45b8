package com.adwhirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import java.io.File;
import org.robolectric.shadows.ShadowStatFs;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import cn.obtevel.android.ad.UMOBAdView;
import com.adwhirl.eventadapter.AdNetworkType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AdRoutes;

@RunWith(RobolectricTestRunner.class)
public class AdWhirlLayoutTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = stubserver.Launch.adHost();
	}

	/** Lets a browser answer the given intent. */
	private static void browserFor(Intent intent) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, browser);
	}

	private AdWhirlLayout placeUmobBanner() throws Exception {
		return placeUmobBanner("ads/umob.json");
	}

	private AdWhirlLayout placeUmobBanner(String ads) throws Exception {
		AdRoutes.umobAds = ads;
		int pings = AdRoutes.count("umob/1");
		AdWhirlLayout layout = new AdWhirlLayout(activity, "umob");
		activity.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < 300 && AdRoutes.count("umob/1") == pings; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return layout;
	}

	/** A click on the UMOB banner opens its landing page and reports the click to the stat service. */
	@Test
	public void umobClickOpensLandingPageAndReportsIt() throws Exception {
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ad-master.example/landing/101"));
		browserFor(browse);
		AdWhirlLayout layout = placeUmobBanner();
		View banner = layout.getChildAt(0);
		int stats = AdRoutes.count("umob/stat");
		int[] at = new int[2];
		banner.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(browse.getData(), started.getData());
		for (int i = 0; i < 100 && AdRoutes.count("umob/stat") == stats; i++)
			Thread.sleep(50);
		assertEquals(stats + 1, AdRoutes.count("umob/stat"));
	}

	/** A click on a UMOB download ad downloads its APK under a notification. */
	@Test
	public void umobDownloadAdDownloadsApkWithNotification() throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ad-master.example/apk/umob-app.apk"));
		browserFor(view);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		AdWhirlLayout layout = placeUmobBanner("ads/umob-apk.json");
		View banner = layout.getChildAt(0);
		int[] at = new int[2];
		banner.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		File apk = new File(Environment.getExternalStorageDirectory(), "UMOBAppDownloads/umob-app.apk");
		for (int i = 0; i < 200 && !apk.exists(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(apk.exists());
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	/** When UMOB has no ad the layout rolls over to the next network by priority, whose banner then shows and whose clicks are pinged. */
	@Test
	public void rollsOverToNextNetworkWhenUmobHasNoAd() throws Exception {
		AdRoutes.umobAds = "ads/umob-none.json";
		int slots = AdRoutes.count("umob/slot");
		AdWhirlLayout layout = new AdWhirlLayout(activity, "rollover");
		activity.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < 300 && !(layout.getChildCount() == 1 && layout.getChildAt(0) instanceof com.baidu.mobads.AdView); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(AdRoutes.count("umob/slot") > slots);
		assertEquals(AdNetworkType.baidu, layout.adResponse);
		assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
		// a click on the shown banner is pinged for its network
		int clicks = AdRoutes.count("baidu/2");
		layout.getChildAt(0).performClick();
		for (int i = 0; i < 100 && AdRoutes.count("baidu/2") == clicks; i++)
			Thread.sleep(50);
		assertEquals(clicks + 1, AdRoutes.count("baidu/2"));
	}

	/** Every cycle the layout reloads its config and shows a fresh banner in place of the last one. */
	@Test
	public void rotatesEveryCycle() throws Exception {
		AdWhirlLayout layout = new AdWhirlLayout(activity, "rotate");
		activity.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View first = null;
		for (int i = 0; i < 300 && first == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			if (layout.getChildCount() == 1 && layout.getChildAt(0).getVisibility() == View.VISIBLE)
				first = layout.getChildAt(0);
		}
		for (int i = 0; i < 300 && (layout.getChildCount() != 1 || layout.getChildAt(0) == first
				|| layout.getChildAt(0).getVisibility() != View.VISIBLE); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(first != null && layout.getChildAt(0) != first);
		assertEquals(1, layout.getChildCount());
	}

	/** As the README places it: the layout loads its config, UMOB's banner shows in it and its impression is pinged. */
	@Test
	public void umobBannerShowsThroughAdWhirl() throws Exception {
		int pings = AdRoutes.count("umob/1");
		AdWhirlLayout layout = placeUmobBanner();
		assertEquals(AdNetworkType.umob, layout.adResponse);
		UMOBAdView banner = (UMOBAdView) layout.getChildAt(0);
		assertTrue(((ViewGroup) banner).getChildCount() > 1);
		assertEquals(pings + 1, AdRoutes.count("umob/1"));
	}
}
