package com.allavel.cartoonapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;

import com.allavel.common.SystemConfigService;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.Launch;
import stubserver.StubServer;

/**
 * The launcher: two tabs, the repeating alarm, the site configuration service, the exit
 * toast and the exit; the tab switch by "index".
 */
@RunWith(RobolectricTestRunner.class)
public class MyKSActivityTest {

	@Test
	public void launcherShowsBothTabsSetsTheAlarmAndAsksBeforeExit() throws Exception {
		StubServer.start();
		Launch.device();
		MyKSActivity activity = Robolectric.buildActivity(MyKSActivity.class).setup().get();
		Launch.settle(300);

		TabHost tabs = activity.getTabHost();
		assertEquals(2, tabs.getTabWidget().getChildCount());
		assertEquals(activity.getString(R.string.menu_my_wish), ((TextView) tabs.getTabWidget().getChildAt(0).findViewById(R.id.textView)).getText());
		assertEquals(activity.getString(R.string.menu_my_history), ((TextView) tabs.getTabWidget().getChildAt(1).findViewById(R.id.textView)).getText());
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof MyViewsActivity);

		activity.onNewIntent(new Intent().putExtra("index", 1));
		assertEquals(1, tabs.getCurrentTab());
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof MyHistoryActivity);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(3600 * 1000L, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("repeating", fired.getAction());

		Intent service = null;
		for (int i = 0; i < 60 && service == null; i++) {
			Launch.settle(50);
			service = shadowOf(activity.getApplication()).getNextStartedService();
		}
		assertEquals(SystemConfigService.class.getName(), service.getComponent().getClassName());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回程序退出。", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// a later Back finishes the tab's activity, and with it, as on a device, the launcher (its parent)
		for (int i = 0; i < 3 && !activity.isFinishing(); i++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		assertTrue(activity.isFinishing());
	}
}
