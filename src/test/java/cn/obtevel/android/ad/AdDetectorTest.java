package cn.obtevel.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDetectorTest {
	/** The init answer sets where ads and stats go and can switch ads off; another code is no answer. */
	@Test
	public void initAnswerSetsHostsAndSwitchesAdsOff() throws Exception {
		AdConfig config = AdConfig.getInstance();
		String slot = config.getSlotId(), stat = config.getDeviceId();
		boolean off = config.isSandboxEnabled();
		try {
			check();
		} finally {
			config.setSlotId(slot);
			config.setDeviceId(stat);
			config.setSandboxEnabled(off);
		}
	}

	private void check() throws Exception {
		AdDetector detector = AdDetector.parse(RuntimeEnvironment.getApplication(), new org.json.JSONObject(
				"{\"ret_code\":200,\"ret_data\":{\"host\":{\"slot\":\"http://ad-master.example/slot2\",\"stat\":\"http://ad-master.example/stat2\"},"
						+ "\"ads_status\":0,\"refresh_interval\":45}}"));
		assertTrue(detector.isDisabled());
		assertEquals(45, detector.getRefreshInterval());
		assertEquals("http://ad-master.example/slot2", AdConfig.getInstance().getSlotId());
		assertEquals("http://ad-master.example/stat2", AdConfig.getInstance().getDeviceId());
		assertTrue(AdConfig.getInstance().isSandboxEnabled());
		assertNull(AdDetector.parse(RuntimeEnvironment.getApplication(), new org.json.JSONObject("{\"ret_code\":403}")));
	}
}
