package com.caldavel.android.corp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {

	private static void send(String action, String pkg) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The receiver keeps the overlay app list in step with installs and removals. */
	@Test
	public void installAndRemovalUpdateOverlayList() {
		send(Intent.ACTION_PACKAGE_ADDED, "com.example.dialer");
		assertTrue(LocalConfig.getString("ccoverlay", "").contains("com.example.dialer,"));
		send(Intent.ACTION_PACKAGE_REMOVED, "com.example.dialer");
		assertFalse(LocalConfig.getString("ccoverlay", "").contains("com.example.dialer"));
	}
}
