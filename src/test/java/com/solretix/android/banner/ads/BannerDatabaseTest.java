package com.solretix.android.banner.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerDatabaseTest {
	/** The service's answers decrypt with the key padded with "*" to 8 characters, or cut to 8. */
	@Test
	public void desRoundTripPadsAndCutsTheKey() {
		byte[] sealed = Cipher2.encryptToBytes("{\"status\":\"3,7\"}", "sx");
		assertEquals("{\"status\":\"3,7\"}", Cipher2.decrypt(sealed, "sx******"));
		assertArrayEquals(Cipher2.encryptToBytes("abc", "sxbanner-long"), Cipher2.encryptToBytes("abc", "sxbanner"));
		assertEquals("", Cipher2.decrypt(sealed, "other"));
	}

	/** A stored banner reads back with its click targeting and colours; one already chosen is skipped. */
	@Test
	public void storedBannerReadsBackAndChosenOnesAreSkipped() {
		Context context = RuntimeEnvironment.getApplication();
		AdInfo ad = new AdInfo();
		ad.setBrand("sx9");
		ad.setClickUrl("上海,北京@-1");
		ad.setBackgroundColor(0x202060);
		ad.setTitleColor(0xffffff);
		ad.setDuration("30");
		ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
		ads.add(ad);
		BannerDatabase.saveBanners(context, ads);
		AdInfo stored = BannerDatabase.queryRandomBanner(context, new Object[0]);
		assertEquals("sx9", stored.getBrand());
		assertEquals("上海,北京@-1", stored.getClickUrl());
		assertEquals(0x202060, stored.getBackgroundColor());
		assertEquals(0xffffff, stored.getTitleColor());
		assertNull(BannerDatabase.queryRandomBanner(context, new Object[] {"sx9"}));
	}
}
