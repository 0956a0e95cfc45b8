package com.solretix.android.banner.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;

import com.adwhirl.AdWhirlLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AdRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdView2Test {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
		activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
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
}
