package com.jallatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JallaTixActivityTest {
	@Test
	public void bannerClickOpensTheLandingPageInJallaTixActivity() throws Exception {
		stubserver.StubServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		JallaTixAdBanner banner = new JallaTixAdBanner(host, "key1", null, null);
		final StringBuilder events = new StringBuilder();
		banner.setAdViewListener(new IJallaTixAdViewListener() {
			public void onJallaTixAdViewClick(Object adView) { events.append("click "); }
			public void onJallaTixAdViewError(Object adView) { events.append("error "); }
			public void onJallaTixAdViewHide(Object adView) { events.append("hide "); }
			public void onJallaTixAdViewShow(Object adView) { events.append("show "); }
			public void onJallaTixAdViewUpdate(Object adView) { events.append("update "); }
		});
		for (int i = 0; i < 100 && events.length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("show ", events.toString());
		assertEquals(View.VISIBLE, banner.getVisibility());

		banner.performClick();
		assertEquals("show click ", events.toString());
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(JallaTixActivity.class.getName(), intent.getComponent().getClassName());
		JallaTixActivity page = Robolectric.buildActivity(JallaTixActivity.class, intent).setup().get();
		WebView browser = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://market.example/allavel", shadowOf(browser).getLastLoadedUrl());
	}

	@Test
	public void backBeforeTheVideoEndsAsksAndStopCloses() {
		Intent intent = new Intent().putExtra("type", "vad").putExtra("lpg", "http://ads.example/adsdk/ad.mp4")
				.putExtra("pid", "key1").putExtra("adid", "ad1").putExtra("adgroupid", "g1").putExtra("token", "t1");
		JallaTixActivity activity = Robolectric.buildActivity(JallaTixActivity.class, intent).setup().get();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		assertTrue(activity.dialogShowing);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	JallaTixActivity playVideo() {
		Intent intent = new Intent().putExtra("type", "vad").putExtra("lpg", "http://ads.example/adsdk/ad.mp4")
				.putExtra("pid", "key1").putExtra("adid", "ad1").putExtra("adgroupid", "g1").putExtra("token", "t1");
		JallaTixActivity activity = Robolectric.buildActivity(JallaTixActivity.class, intent).setup().get();
		shadowOf(activity.videoView).setDuration(30000);
		activity.videoView.seekTo(29999);
		return activity;
	}

	@Test
	public void theMenusBackAndForwardLeaveAVideoPlaying() {
		JallaTixActivity activity = playVideo();
		shadowOf(activity).clickMenuItem(0);
		shadowOf(activity).clickMenuItem(1);
		assertFalse(activity.isFinishing());
		assertTrue(activity.videoView.isPlaying());
	}

	@Test
	public void aWatchedVideoIsReportedAndBackThenCloses() throws Exception {
		stubserver.StubServer.start();
		JallaTixActivity activity = playVideo();
		shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
		for (int i = 0; i < 100 && !stubserver.AdSdkRoutes.tracked.contains("2009:ad1"); i++) {
			Thread.sleep(50);
		}
		assertTrue(stubserver.AdSdkRoutes.tracked.contains("2009:ad1"));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aVideoThatFailedIsNotReported() throws Exception {
		stubserver.StubServer.start();
		stubserver.AdSdkRoutes.tracked.clear();
		JallaTixActivity activity = playVideo();
		shadowOf(activity.videoView).getOnErrorListener().onError(null, 1, 0);
		shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
		Thread.sleep(500);
		assertFalse(stubserver.AdSdkRoutes.tracked.contains("2009:ad1"));
		assertTrue(activity.playbackEnded);
	}
}
