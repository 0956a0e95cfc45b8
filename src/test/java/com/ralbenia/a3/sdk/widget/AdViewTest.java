package com.ralbenia.a3.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralbenia.a3.sdk.base.AdListener;
import com.ralbenia.a3.sdk.base.ErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdConfig;
import unnamed.AdUtils;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
	private final List<Object> events = new ArrayList<>();
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private AdView attach(AdView view) throws InterruptedException {
		view.setAdListener(new AdListener() {
			public void onReceiveAd(AdView adview) {
				events.add("received");
			}

			public void onFailedToReceiveAd(AdView adview, ErrorCode errorCode) {
				events.add(errorCode);
			}
		});
		activity.setContentView(view);
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	/** The banner asks the HttpHost server for the manifest's placement, shows the ad and opens its detail on a tap. */
	@Test
	public void showsAdAndOpensDetail() throws Exception {
		AdView view = attach(new AdView(activity));
		assertEquals("received", events.get(0));
		assertTrue(view.hasAd());
		assertEquals(View.VISIBLE, view.getVisibility());

		view.getChildAt(0).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Sky Puzzle - 120 levels free", detail.getStringExtra("title"));
		assertEquals("browser", detail.getStringExtra("method"));

		AdActivity ad = Robolectric.buildActivity(AdActivity.class, detail).setup().get();
		ad.findViewById(14).performClick(); // download
		Intent download = shadowOf(ad).getNextStartedActivity();
		assertEquals("http://www.appexchange.example/webservice/apk/com.example.skypuzzle.apk",
				download.getDataString());
		ad.findViewById(12).performClick(); // call
		assertEquals("tel:4008001234", shadowOf(ad).getNextStartedActivity().getDataString());
		ad.findViewById(13).performClick(); // sms
		Intent sms = shadowOf(ad).getNextStartedActivity();
		assertEquals("smsto:10650000", sms.getDataString());
		assertEquals("PUZZLE", sms.getStringExtra("sms_body"));
		ad.findViewById(15).performClick(); // email
		Intent mail = shadowOf(ad).getNextStartedActivity();
		assertEquals("help@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Sky Puzzle", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		ad.findViewById(16).performClick(); // map
		assertEquals("http://maps.google.com/maps?q=39.9042,116.4074(Shop)&z=16",
				shadowOf(ad).getNextStartedActivity().getDataString());
		ad.findViewById(17).performClick(); // video
		assertEquals("video/*", shadowOf(ad).getNextStartedActivity().getType());

		// the browser action opens the click address, its query encoded, in the in-app browser
		ad.findViewById(11).performClick();
		android.app.Dialog browser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(browser.isShowing());
		android.webkit.WebView web = findWebView(browser.getWindow().getDecorView());
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith("http://ads.example/a3/click?"));
		assertTrue(AdUtils.decryptString(url.substring(url.indexOf('?') + 1)).startsWith("ad=7001&ai=com.allavel.cartoonapp&pi=A30001&"));
	}

	private static android.webkit.WebView findWebView(View v) {
		if (v instanceof android.webkit.WebView)
			return (android.webkit.WebView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				android.webkit.WebView w = findWebView(g.getChildAt(i));
				if (w != null)
					return w;
			}
		}
		return null;
	}

	/** A placement the server has no ad for is reported as no fill, and the banner stays hidden. */
	@Test
	public void unknownPlacementIsNoFill() throws Exception {
		AdConfig.setConfig(AdUtils.encryptString("A39999|com.allavel.cartoonapp|CN|1"), false, false);
		AdView view = attach(new AdView(activity));
		assertEquals(ErrorCode.NO_FILL, events.get(0));
		assertEquals(View.GONE, view.getVisibility());
	}

	/** With UseCache, a first request that fails shows the last ad the server sent. */
	@Test
	public void failedFirstRequestShowsStoredAd() throws Exception {
		attach(new AdView(activity));
		events.clear();
		AdConfig.setConfig(AdUtils.encryptString("A39999|com.allavel.cartoonapp|CN|1"), false, true);
		AdView view = attach(new AdView(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ErrorCode.NO_FILL, events.get(0));
		assertEquals("received", events.get(1));
		assertTrue(view.hasAd());
		assertEquals(View.VISIBLE, view.getVisibility());
	}
}
