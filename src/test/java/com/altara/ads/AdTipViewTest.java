package com.altara.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTipViewTest {
	@Test
	public void tipAdSlidesInOnceItsPageIsShownThenGetsItsCloseIcon() throws Exception {
		stubserver.StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdTipView tip = new AdTipView("pub1", "zone1", AdSize.TIP150);
		tip.ShowAd(activity, null, new AdRequest());
		for (int i = 0; i < 100 && !tip.adView.isReady(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the host has no browser engine: the page's end is reported as the web view would
		shadowOf(tip.adView.webView).getWebViewClient().onPageFinished(tip.adView.webView, "http://ads.example/");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(tip.container);
		assertSame(tip.adView, tip.container.getChildAt(0));
		assertSame(activity.findViewById(android.R.id.content), tip.container.getParent());
		assertNotNull("slides in", tip.container.getAnimation());
		assertEquals(View.VISIBLE, tip.adView.closeButton.getVisibility());
	}
}
