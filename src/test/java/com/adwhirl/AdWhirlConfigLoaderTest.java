package com.adwhirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.adwhirl.eventadapter.AdKeyProvider;
import com.adwhirl.eventadapter.AdNetworkType;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdWhirlConfigLoaderTest {
	/** The config from the server picks networks by weight, never one of weight 0, and rolls over by priority. */
	@Test
	public void loadsConfigPicksByWeightAndRollsOverByPriority() throws Exception {
		StubServer.start();
		Context context = RuntimeEnvironment.getApplication();
		AdWhirlConfigLoader loader = new AdWhirlConfigLoader(new WeakReference<Context>(context), "demo");
		loader.load();
		assertEquals("umob-demo-key", AdKeyProvider.getAdKey(AdNetworkType.umob, context.getPackageName()));
		loader.random = new Random(7);
		Map<AdNetworkType, Integer> picks = new EnumMap<AdNetworkType, Integer>(AdNetworkType.class);
		for (int i = 0; i < 1000; i++) {
			AdNetworkType t = loader.requestAd();
			picks.put(t, picks.containsKey(t) ? picks.get(t) + 1 : 1);
		}
		assertEquals(2, picks.size());
		assertTrue(picks.get(AdNetworkType.umob) > 520 && picks.get(AdNetworkType.umob) < 680);
		// umob failed: the next by priority is solretix; mobwin has weight 0 and is never a fallback
		assertEquals(AdNetworkType.solretix, loader.getRollover(AdNetworkType.umob));
		assertNull(loader.getRollover(AdNetworkType.umob));
		loader.resetRollover();
		assertEquals(AdNetworkType.umob, loader.getRollover(AdNetworkType.solretix));
	}

	/** When the server's data names no network the loader names none, so the layout retries later. */
	@Test
	public void configWithNoNetworksGivesNoAd() throws Exception {
		StubServer.start();
		Context context = RuntimeEnvironment.getApplication();
		AdWhirlConfigLoader loader = new AdWhirlConfigLoader(new WeakReference<Context>(context), "none");
		loader.load();
		assertNull(loader.requestAd());
	}
}
