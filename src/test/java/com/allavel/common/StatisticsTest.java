package com.allavel.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.CoreRoutes;
import stubserver.Launch;
import stubserver.StubServer;

/** Statistics: play reports reach the counting route. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	public void playReportsAreCounted() throws Exception {
		StubServer.start();
		Launch.device();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int plays = CoreRoutes.countOf("epgdr.2002");

		StatsReporter.report("10", 2002, 3, "android", "ks", "1", activity);
		for (int i = 0; i < 60 && CoreRoutes.countOf("epgdr.2002") == plays; i++) {
			Launch.settle(50);
		}
		assertEquals(plays + 1, CoreRoutes.countOf("epgdr.2002"));
	}
}
