package com.valronor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
	Activity activity;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// the SDK's state is static: leave no ad loaded for the next test
		AdConfig.publisherId = "nofill000001";
		AdConfig.adData.requestAd();
	}

	static int requests() {
		return java.util.Collections.frequency(stubserver.StubServer.seen, "ads.example/mad_interface/SdkServlet");
	}

	@Test
	public void bannerShowsTheServedTextAdAndATapOpensItsAddress() throws Exception {
		RelativeLayout root = new RelativeLayout(activity);
		activity.setContentView(root);
		// the SDK's state is static: start as a new process would
		AdConfig.assetsLoaded = false;
		AdConfig.serverAddress = null;
		int requests = requests();
		BannerView view = new BannerView(activity);
		root.addView(view, new RelativeLayout.LayoutParams(-1, -2));
		assertTrue("assets loaded", AdConfig.assetsLoaded);
		assertEquals("allavel00001", AdConfig.publisherId);
		assertEquals("http://ads.example/mad_interface/SdkServlet", AdConfig.serverAddress);
		for (int i = 0; i < 200 && (requests() == requests || !BannerView.textAd.getText().toString().startsWith("Allavel")); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, BannerView.textAd.getVisibility());
		assertEquals("Allavel cartoons: new episodes every day", BannerView.textAd.getText().toString());

		view.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://market.example/allavel", intent.getDataString());
	}
}
