package com.allavel.ksfamily;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.ResourceIds;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KSFamilyListActivityTest {
	private KSFamilyListActivity activity;

	@Before
	public void open() throws Exception {
		StubServer.start();
		com.allavel.common.DownloadSettings.initDownloadDir(org.robolectric.RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(KSFamilyListActivity.class).setup().get();
		waitFor(() -> activity.getListAdapter().getCount() == 3);
	}

	private String state(int i) {
		ListView list = activity.getListView();
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(ResourceIds.appInstallState)).getText().toString();
	}

	@Test
	public void comparesTheFamilyWithInstalledPackages() {
		assertEquals("共3个应用", ((TextView) activity.findViewById(ResourceIds.aD)).getText().toString());
		assertEquals("已安装", state(0));
		assertEquals("未安装", state(1));
		ListView list = activity.getListView();
		assertEquals("电影", ((TextView) list.getAdapter().getView(1, null, list).findViewById(ResourceIds.appName)).getText().toString());
	}

	@Test
	public void sharesAnAppAndDownloadsItsPackageToInstall() throws Exception {
		state(1);
		activity.getListView().performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = shadowOf(activity).getNextStartedActivity();
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("电影") && text.contains("com.allavel.movieapp.apk"));

		activity.getListView().performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getName().equals("com.allavel.movieapp.apk") && apk.length() > 0);
	}
}
