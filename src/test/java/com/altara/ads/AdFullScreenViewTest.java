package com.altara.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdFullScreenViewTest {
	@Test
	public void fullScreenAdShowsTheServedPageUntilClosed() throws Exception {
		stubserver.StubServer.start();
		final List<String> events = new ArrayList<>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AdFullScreenView("pub1", "zone1").ShowAd(activity, AdViewTest.recorder(events), new AdRequest());
		Intent intent = null;
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(intent);
		assertEquals(30, intent.getIntExtra("adRefreshTime", 0));
		assertTrue(intent.getStringExtra("httpUrl").contains("ad_orientation=0"));

		ActivityController<AdFullScreenActivity> controller = Robolectric.buildActivity(AdFullScreenActivity.class, intent).setup();
		AdFullScreenActivity ad = controller.get();
		FrameLayout layout = (FrameLayout) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) layout.getChildAt(0);
		for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("new episodes every day"));
		// the host has no browser engine: the page's end is reported as the web view would
		shadowOf(web).getWebViewClient().onPageFinished(web, intent.getStringExtra("httpUrl"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.contains("shown"));
		assertFalse("shown for 30 s", ad.isFinishing());

		layout.getChildAt(1).performClick();
		assertTrue(ad.isFinishing());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.contains("finished"));
	}
}
