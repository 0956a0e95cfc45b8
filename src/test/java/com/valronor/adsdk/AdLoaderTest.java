package com.valronor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The valronor answer (key=value lines) and what a failed or empty answer leaves showing. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
	AdLoader loader;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		BannerView.appContext = RuntimeEnvironment.getApplication();
		AdConfig.adRequest = new AdRequest2();
		AdConfig.serverAddress = "http://ads.example/mad_interface/SdkServlet";
		AdConfig.bannerBitmap = Bitmap.createBitmap(320, 50, Bitmap.Config.ARGB_8888);
		loader = new AdLoader();
	}

	@After
	public void tearDown() {
		// the loader's state is static: leave no ad loaded for the next test
		AdConfig.serverAddress = "http://ads.example/mad_interface/SdkServlet";
		request("nofill000001");
	}

	void request(String publisherId) {
		AdConfig.publisherId = publisherId;
		loader.requestAd();
	}

	@Test
	public void imageAdIsLoadedOnlyWithItsImage() {
		request("imagead00001");
		assertTrue(AdLoader.isLoaded());
		assertEquals(2, AdLoader.getAdType());
		assertEquals("http://market.example/allavel", AdLoader.getAddress());
		assertEquals(300, AdLoader.getImage().getWidth());
	}

	@Test
	public void callAdCarriesThePhoneNumber() {
		request("callad000001");
		assertTrue(AdLoader.isLoaded());
		assertEquals(3, AdLoader.getAdType());
		assertEquals("4000000000", AdLoader.getPhoneNumber());
		assertEquals("Call Allavel", AdLoader.getContent());
	}

	@Test
	public void emptyAnswerKeepsTheLastGoodAd() {
		request("allavel00001");
		assertTrue(AdLoader.isLoaded());
		request("nofill000001");
		assertFalse(AdLoader.isLoaded());
		assertEquals(1, AdLoader.getAdType());
		assertEquals("Allavel cartoons: new episodes every day", AdLoader.getContent());
	}

	@Test
	public void unreachableServerBeforeAnyAdFallsBackToTheBundledBanner() {
		AdConfig.autoRefresh = true;
		AdConfig.serverAddress = "http://ads.example:1/none";
		loader = new AdLoader();
		request("allavel00001");
		assertFalse(AdLoader.isLoaded());
		assertEquals(2, AdLoader.getDefaultAdType());
		assertNotNull(AdLoader.getImage());
		assertEquals("http://market.example", AdLoader.getAddress());
	}
}
