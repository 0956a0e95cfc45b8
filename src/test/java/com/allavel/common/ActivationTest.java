package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.CoreRoutes;
import stubserver.Launch;
import stubserver.StubServer;

/** Activation and daily use report, and the once-a-day rule they follow. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

	static void waitFor(String kind, int count) throws InterruptedException {
		for (int i = 0; i < 100 && CoreRoutes.countOf(kind) < count; i++) {
			Launch.settle(50);
		}
		Launch.settle(300);
	}

	@Test
	public void firstStartActivatesThenTheUseLogGoesOutOnceADay() throws Exception {
		StubServer.start();
		Launch.device();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String pkg = activity.getPackageName();
		int activations = CoreRoutes.countOf("activation");
		int uses = CoreRoutes.countOf("use");

		ActivationHelper.activate(activity, "unused");
		waitFor("activation", activations + 1);
		org.json.JSONObject info = ActivationHelper.loadActiveInfo(activity);
		assertEquals(1, info.getInt("status"));
		assertTrue(info.getString("token").length() > 0);
		assertEquals(pkg, info.getString("packageName"));

		// the same day: nothing is sent
		ActivationHelper.activate(activity, "unused");
		Launch.settle(1000);
		assertEquals(activations + 1, CoreRoutes.countOf("activation"));
		assertEquals(uses, CoreRoutes.countOf("use"));

		// two days later: the token is kept and the use log goes out, storing the server's time
		long twoDaysAgo = System.currentTimeMillis() - 2 * 86400000L;
		activity.getSharedPreferences(pkg + "." + ActivationHelper.LAST_OPEN_TIME, 0).edit()
				.putLong(ActivationHelper.LAST_OPEN_TIME, twoDaysAgo).commit();
		SharedPreferences active = activity.getSharedPreferences(pkg + ".activeinfo", 0);
		active.edit().putString(ActivationHelper.ACTIVE_INFO_KEY, info.put("lastVisitTime", twoDaysAgo).toString()).commit();
		ActivationHelper.activate(activity, "unused");
		waitFor("use", uses + 1);
		assertEquals(activations + 1, CoreRoutes.countOf("activation"));
		assertEquals(uses + 1, CoreRoutes.countOf("use"));
		assertTrue(ActivationHelper.loadActiveInfo(activity).getLong("lastVisitTime") > twoDaysAgo);
	}
}
