package com.adwhirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import cn.obtevel.android.ad.UMOBAdView;
import com.adwhirl.eventadapter.AdNetworkType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AdRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdWhirlLayoutTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
		activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
	}

	/** As the README places it: the layout loads its config, UMOB's banner shows in it and its impression is pinged. */
	@Test
	public void umobBannerShowsThroughAdWhirl() throws Exception {
		AdRoutes.umobAds = "ads/umob.json";
		int pings = AdRoutes.count("umob/1");
		AdWhirlLayout layout = new AdWhirlLayout(activity, "umob");
		activity.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < 300 && AdRoutes.count("umob/1") == pings; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(AdNetworkType.umob, layout.adResponse);
		UMOBAdView banner = (UMOBAdView) layout.getChildAt(0);
		assertTrue(((ViewGroup) banner).getChildCount() > 1);
		assertEquals(pings + 1, AdRoutes.count("umob/1"));
	}
}
