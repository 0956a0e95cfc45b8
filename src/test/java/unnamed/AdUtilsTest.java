package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

	private static AdRequestParams params() {
		AdRequestParams p = new AdRequestParams();
		p.setAppId("app");
		p.setPlacementId("A30001");
		p.setDeviceId("id 1/2");
		return p;
	}

	@Test
	public void queryHasEveryKeyEncodesDeviceIdAndColorsOnlyWhenAsked() {
		String q = AdUtils.buildParams(params(), false);
		assertTrue(q.startsWith("ai=app&pi=A30001&di=id+1%2F2&sn=&"));
		assertTrue(q.contains("&tm=null&"));
		assertFalse(q.contains("&bc="));
		assertTrue(AdUtils.buildParams(params(), true).contains("&ct=&bc=&bg=&tc=&ul="));
	}

	@Test
	public void clickUrlEncodesAllAfterQuestionMark() {
		assertNull(AdUtils.buildClickUrl(params(), null, "http://x"));
		String url = AdUtils.buildClickUrl(params(), "http://ads.example/a3/click?ad=7", "sms://100/hi");
		assertTrue(url.startsWith("http://ads.example/a3/click?"));
		String plain = AdUtils.decryptString(url.substring(url.indexOf('?') + 1));
		assertTrue(plain.startsWith("ad=7&ai=app&pi=A30001"));
		assertTrue(plain.endsWith("&nf=1&u=sms%3A%2F%2F100%2Fhi"));
		String web = AdUtils.decryptString(AdUtils.buildClickUrl(params(), "http://h/c?a=1", "HTTP://x").split("\\?")[1]);
		assertTrue(web.contains("&nf=0&"));
	}

	@Test
	public void imobContentNeedsTagAndValidEncoding() {
		assertEquals("{\"a\":1}", AdUtils.extractImobContent(AdUtils.encryptString("<imob>{\"a\":1}</imob>")));
		assertNull(AdUtils.extractImobContent(AdUtils.encryptString("{\"a\":1}")));
		assertNull(AdUtils.extractImobContent("not base64 !"));
	}

	private static final String AD = "{\"ad\":\"7\",\"bg\":\"\",\"tc\":\"\",\"t\":\"txt\",\"x\":\"1\",\"h\":\"\",\"w\":\"\","
			+ "\"pi\":\"\",\"og\":\"\",\"mt\":\"\",\"u\":\"http%3A%2F%2Fh%2Fc%3Fa%3D1\",\"dc\":\"\",\"bc\":\"\","
			+ "\"ti\":\"[glow]Big[/glow] sale\",\"re\":\"\",\"co\":\"\",\"ac\":\"sms\","
			+ "\"dt\":{\"con\":\"Body\",\"sms\":{\"url\":\"sms%3A%2F%2F100%2Fhi\"}}}";

	@Test
	public void answerParsing() {
		AdResponse r = AdUtils.parseAdResponse(AD);
		assertEquals("Big sale", r.title);
		assertTrue(r.glow);
		assertEquals("http://h/c?a=1", r.url);
		assertEquals("sms://100/hi", r.actions.getSmsUrl());
		assertNull(r.actions.getCallUrl());
		// every key is required: an answer without "u" is no answer
		assertNull(AdUtils.parseAdResponse(AD.replace("\"u\":", "\"uu\":")));
	}

	@Test
	public void actionUrlsBecomeIntentData() {
		String[] sms = AdUtils.splitActionUrl("sms://100/see%2Dyou");
		assertEquals("smsto:100", sms[0]);
		assertEquals("see you", sms[1]);
		assertEquals("tel:4008001234", AdUtils.splitActionUrl("call://4008001234")[0]);
		assertEquals("market://x/y", AdUtils.splitActionUrl("market://x/y")[0]);
	}
}
