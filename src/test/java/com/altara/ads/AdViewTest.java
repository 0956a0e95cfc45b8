package com.altara.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
	final List<String> events = new ArrayList<>();
	Activity activity;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	AdView load(String zone) throws InterruptedException {
		return load(zone, AdView.BANNER_STYPE_NORMAL);
	}

	/** A listener that writes each callback it receives into events. */
	static AdListener recorder(final List<String> events) {
		return new AdListener() {
			public void onReceiveAd(Ad ad) { events.add("received"); }
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) { events.add(errorCode.name()); }
			public void onPresentScreen(Ad ad) { events.add("shown"); }
			public void onDismissScreen(Ad ad) { events.add("dismissed"); }
			public void onLeaveApplication(Ad ad) { events.add("left"); }
			public void onFullScreenAdFinished() { events.add("finished"); }
		};
	}

	AdView load(String zone, int bannerType) throws InterruptedException {
		AdView view = new AdView(activity, AdSize.BANNER, "pub1", zone, bannerType);
		view.setAdListener(recorder(events));
		view.loadAd(new AdRequest());
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	@Test
	public void bannerShowsTheServedAdAndItsLinkOpensTheTarget() throws Exception {
		AdView view = load("zone1");
		assertEquals("received", events.get(0));
		assertTrue(view.isReady());
		String html = shadowOf(view.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("new episodes every day"));
		assertNotNull("adrefresh schedules a reload", view.refreshTask);

		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(link.find());
		shadowOf(view.webView).getWebViewClient().shouldOverrideUrlLoading(view.webView, link.group(1));
		Intent opener = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), opener.getComponent().getClassName());
		AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, opener).setup().get();
		Intent web = shadowOf(adActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://market.example/allavel", web.getDataString());
		assertTrue(adActivity.isFinishing());
	}

	@Test
	public void noBannerHeaderReportsNoFill() throws Exception {
		AdView view = load("nofill");
		assertEquals("NO_FILL", events.get(0));
		assertTrue(!view.isReady());
	}

	@Test
	public void closeBannerShowsItsButtonOnceThePageIsShownAndClosesOnClick() throws Exception {
		AdView view = load("zone1", AdView.BANNER_STYPE_CLOSE);
		activity.setContentView(view);
		assertEquals(View.INVISIBLE, view.closeButton.getVisibility());
		// the host has no browser engine: the page's end is reported as the web view would
		shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, "http://ads.example/");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view.closeButton.getVisibility());
		assertTrue(events.contains("shown"));
		view.closeButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view.getVisibility());
		assertTrue(events.contains("dismissed"));
		assertTrue(!view.isReady());
	}

	@Test
	public void adrefreshReloadsTheBannerWhenItsTimeComes() throws Exception {
		AdView view = load("zone1");
		int requests = java.util.Collections.frequency(stubserver.StubServer.seen, "ads.example/www/delivery/al.php");
		events.clear();
		view.refreshTask.run();
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("received", events.get(0));
		assertEquals(requests + 1, java.util.Collections.frequency(stubserver.StubServer.seen, "ads.example/www/delivery/al.php"));
		assertTrue(view.isReady());
	}
}
