package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.allavel.R;

import stubserver.CoreRoutes;
import stubserver.Launch;
import stubserver.StubServer;

/** Update check and system notice against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	static final String PKG = "com.allavel.cartoonapp";
	Activity activity;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		Launch.device();
		Field last = UpdateUtil.class.getDeclaredField("lastCheckTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static AlertDialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Launch.settle(50);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionOffersTheUpdateAndHandsTheDownloadToTheInstaller() throws Exception {
		CoreRoutes.releases.put(PKG, PKG + "|2|2.0|新版本|2026-12-01");
		UpdateUtil.checkUpdate(activity);
		AlertDialog dialog = waitForDialog();
		assertNotNull(dialog);
		assertEquals(activity.getString(R.string.updater_dialog_title), shadowOf(dialog).getTitle().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.messageText)).getText().toString().contains("2.0"));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			Launch.settle(50);
			install = shadowOf(activity.getApplication()).getNextStartedActivity();
		}
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith(PKG + ".apk"));
	}

	@Test
	public void equalVersionShowsNoUpdateButTheSystemNotice() throws Exception {
		CoreRoutes.releases.put(PKG, PKG + "|0|1.0|同一版本|2026-11-01");
		UpdateUtil.checkUpdate(activity);
		AlertDialog dialog = waitForDialog();
		assertNotNull(dialog);
		assertEquals("系统通知", shadowOf(dialog).getTitle().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.messageText)).getText().toString().contains("维护"));
	}

	@Test
	public void theCheckRunsOnceADay() throws Exception {
		CoreRoutes.releases.put(PKG, PKG + "|0|1.0|同一版本|2026-11-01");
		int start = requests("/update.jsp");
		UpdateUtil.checkUpdate(activity);
		waitForDialog();
		int before = requests("/update.jsp");
		assertFalse(UpdateUtil.checkUpdate(activity));
		Launch.settle(500);
		assertEquals(before, requests("/update.jsp"));
		assertEquals(start + 1, before);
	}

	static int requests(String path) {
		int n = 0;
		for (String s : StubServer.seen) {
			n += s.endsWith(path) ? 1 : 0;
		}
		return n;
	}
}
