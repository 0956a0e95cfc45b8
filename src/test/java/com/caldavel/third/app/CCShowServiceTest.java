package com.caldavel.third.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.caldavel.android.corp.message.MiniCompanyData;
import com.caldavel.android.corp.message.MiniServiceConfig;
import com.caldavel.android.corp.util.MiniView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCShowServiceTest {
	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
	}

	private static void ring(String state, String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Start: config sync, then the zipped company data and icons; a call from a listed number shows the card. */
	@Test
	public void syncsAndShowsCompanyForKnownNumber() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.startService(new Intent(app, CCShowService.class));
		// Robolectric only records the start; its controller runs the service the intent names
		CCShowService service = Robolectric.buildService(CCShowService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1).get();
		File data = new File(app.getApplicationInfo().dataDir, "isw");
		File icon = new File(data, "image/companyicon/101.pngx");
		for (int i = 0; i < 200 && !icon.exists(); i++) {
			Thread.sleep(100);
		}
		assertEquals("http://config.example:8100/winksWS/company", MiniServiceConfig.config.companyUrl);
		assertEquals("http://config.example:8100/winksWS", MiniServiceConfig.config.winksUrl);
		assertEquals("http://config.example:8100/winksWS/companyicon", MiniServiceConfig.config.companyIconUrl);
		assertEquals("20261201080000", MiniCompanyData.localCompanyTs);
		assertTrue(new File(data, "company/20261201080000.dat").exists());
		assertTrue(new File(data, "strg/localConfig").exists());
		assertTrue(icon.exists());

		ring(TelephonyManager.EXTRA_STATE_RINGING, "4008005678");
		assertTrue(service.overlay instanceof MiniView);
		ring(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertNull(service.overlay);

		ring(TelephonyManager.EXTRA_STATE_RINGING, "13900000000");
		assertNull(service.overlay);
	}
}
