package com.allavel.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.umeng.analytics.MobclickAgent;

import stubserver.CoreRoutes;
import stubserver.Launch;
import stubserver.StubServer;

/** Statistics (issue 3, job 6): play reports and the analytics calls reach the counting routes. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	public void playReportsAndAnalyticsEventsAreCounted() throws Exception {
		StubServer.start();
		Launch.device();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int plays = CoreRoutes.countOf("epgdr.2002");
		int events = CoreRoutes.countOf("analytics.event.video_play");
		int resumes = CoreRoutes.countOf("analytics.onResume.android.app.Activity");

		StatsReporter.report("10", 2002, 3, "android", "ks", "1", activity);
		MobclickAgent.onEvent(activity, "video_play");
		MobclickAgent.onResume(activity);
		for (int i = 0; i < 60 && (CoreRoutes.countOf("epgdr.2002") == plays || CoreRoutes.countOf("analytics.event.video_play") == events
				|| CoreRoutes.countOf("analytics.onResume.android.app.Activity") == resumes); i++) {
			Launch.settle(50);
		}
		assertEquals(plays + 1, CoreRoutes.countOf("epgdr.2002"));
		assertEquals(events + 1, CoreRoutes.countOf("analytics.event.video_play"));
		assertEquals(resumes + 1, CoreRoutes.countOf("analytics.onResume.android.app.Activity"));
	}
}
