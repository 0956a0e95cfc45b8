package com.allavel.cartoonapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.CoreRoutes;
import stubserver.Launch;
import stubserver.StubServer;

/** User notifications: the alarm polls the server and posts each notice once. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	static void fire(Application app) throws InterruptedException {
		int polls = CoreRoutes.countOf("usernotify");
		new AlarmReceiver().onReceive(app, new Intent("repeating"));
		for (int i = 0; i < 60 && CoreRoutes.countOf("usernotify") == polls; i++) {
			Launch.settle(50);
		}
		Launch.settle(300);
	}

	@Test
	public void theAlarmPostsANewNoticeOnceAndOnlyWhenTheServiceIsOn() throws Exception {
		StubServer.start();
		Launch.device();
		Application app = RuntimeEnvironment.getApplication();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		fire(app);
		assertEquals(0, notifications.size());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.setting_service_key), true).commit();
		fire(app);
		assertEquals(1, notifications.size());
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("收藏更新", shadowOf(n).getContentTitle().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(EpisodeAssetActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2002_0", open.getStringExtra("assetKey"));

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		fire(app);
		assertEquals(0, notifications.size());
	}
}
