package com.altara.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altara.ads.internal.BundleData;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The umsg: link actions: what each opens, and how comma-separated values split. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
	AdActivity open(String a, String u) {
		HashMap<String, String> params = new HashMap<>();
		params.put("a", a);
		params.put("u", u);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
				.putExtra("com.altara.ads.AdOpener", new BundleData("itent", params).createBundle());
		return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
	}

	@Test
	public void smsKeepsTheCommasOfItsText() {
		AdActivity activity = open("sms", "10086,hello, world,bye");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("hello, world,bye", sms.getStringExtra("sms_body"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emailSplitsReceiverSubjectAndText() {
		Intent chooser = shadowOf(open("email", "a@allavel.example,Hi,line one,line two")).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("a@allavel.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("line one,line two", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void callAndStoreBuildTheirAddresses() {
		Intent dial = shadowOf(open("call", "4000000000")).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		Intent store = shadowOf(open("store", "com.allavel.cartoonapp")).getNextStartedActivity();
		assertEquals("market://details?id=com.allavel.cartoonapp", store.getDataString());
	}

	@Test
	public void webappStaysOpenWithItsPageAndCloseButton() {
		AdActivity activity = open("webapp", "http://market.example/allavel");
		assertFalse(activity.isFinishing());
		assertEquals(2, activity.container.getChildCount());
	}
}
