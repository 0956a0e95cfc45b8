package com.adwhirl.eventadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.adwhirl.AdWhirlLayout;
import com.altara.ads.AdActivity;
import com.jallatix.android.JallaTixActivity;
import com.jallatix.android.JallaTixAdBanner;
import com.tencent.exmobwin.banner.TAdView;
import com.valronor.adsdk.AdConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AdRoutes;

/** Each network's banner shows through AdWhirl (the config names only that network), and a click runs. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	Activity activity;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// valronor keeps its state per process: leave no ad loaded for the next test
		if (AdConfig.adData != null) {
			AdConfig.publisherId = "nofill000001";
			AdConfig.adData.requestAd();
		}
	}

	interface Condition {
		boolean met(AdWhirlLayout layout);
	}

	AdWhirlLayout show(String key, Condition shown) throws InterruptedException {
		AdWhirlLayout layout = new AdWhirlLayout(activity, key);
		activity.setContentView(layout);
		for (int i = 0; i < 200 && !shown.met(layout); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(key + " shown", shown.met(layout));
		return layout;
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void juliuBannerShowsAndItsLinkOpensTheTarget() throws Exception {
		AdWhirlLayout layout = show("juliu-demo", l -> l.adCounter.sum() == 1);
		WebView web = find(layout, WebView.class);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(html, link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		Intent opener = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), opener.getComponent().getClassName());
		AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, opener).setup().get();
		assertEquals("http://market.example/allavel", shadowOf(adActivity).getNextStartedActivity().getDataString());
	}

	@Test
	public void valronorBannerShowsTheImageAdOfItsKey() throws Exception {
		// the SDK keeps its state per process: start as a new process would
		AdConfig.assetsLoaded = false;
		AdWhirlLayout layout = show("valronor-demo", l -> {
			ImageView image = find(l, ImageView.class);
			return com.valronor.adsdk.AdLoader.isLoaded() && image != null && image.getVisibility() == View.VISIBLE && image.getDrawable() != null;
		});
		assertEquals("imagead00001", AdConfig.publisherId);
		find(layout, com.valronor.adsdk.BannerView.class).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://market.example/allavel", intent.getDataString());
	}

	@Test
	public void jallatixBannerShowsAndAClickOpensItsLandingPage() throws Exception {
		AdWhirlLayout layout = show("jallatix-demo", l -> l.adCounter.sum() == 1);
		JallaTixAdBanner banner = find(layout, JallaTixAdBanner.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(JallaTixActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://market.example/allavel", intent.getStringExtra("lpg"));
	}

	@Test
	public void mobwinBannerShowsAndAClickIsCounted() throws Exception {
		AdWhirlLayout layout = show("mobwin-demo", l -> l.adCounter.sum() == 1);
		find(layout, TAdView.class).performClick();
		assertEquals("http://market.example/allavel", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
		for (int i = 0; i < 100 && AdRoutes.count("mobwin/2") == 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(1, AdRoutes.count("mobwin/2"));
	}

	@Test
	public void baiduBannerShowsWhenReadyAndAClickIsCounted() throws Exception {
		AdWhirlLayout layout = show("baidu-demo", l -> {
			com.baidu.mobads.AdView banner = find(l, com.baidu.mobads.AdView.class);
			return banner != null && banner.getVisibility() == View.VISIBLE;
		});
		int clicks = AdRoutes.count("baidu/2"); // AdWhirlLayoutTest clicks a baidu banner too
		find(layout, com.baidu.mobads.AdView.class).performClick();
		assertEquals("http://market.example/allavel", shadowOf(activity).getNextStartedActivity().getDataString());
		for (int i = 0; i < 100 && AdRoutes.count("baidu/2") == clicks; i++) {
			Thread.sleep(50);
		}
		assertEquals(clicks + 1, AdRoutes.count("baidu/2"));
	}

	@Test
	public void juliuNoFillRollsOverToTheNextNetwork() throws Exception {
		AdWhirlLayout layout = show("juliu-nofill", l -> find(l, com.valronor.adsdk.BannerView.class) != null);
		assertEquals(null, find(layout, com.altara.ads.AdView.class));
		assertEquals(0, layout.adCounter.sum());
	}
}
