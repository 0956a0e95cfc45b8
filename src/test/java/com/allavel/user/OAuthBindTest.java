package com.allavel.user;

import static com.allavel.user.UserTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.allavel.ResourceIds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class OAuthBindTest {
	private Activity host;

	@Before
	public void start() throws Exception {
		host = loggedOutHost();
	}

	private static WeiboWebViewActivity bindScreen(int shareType) {
		Intent intent = new Intent().putExtra("action", "UserBindShare").putExtra("shareType", shareType);
		return Robolectric.buildActivity(WeiboWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void theTencentVerifierPageIsRecognisedAndTheAccountBound() throws Exception {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("qqbinder", "pw-q", 0, host).getCode());
		WeiboWebViewActivity activity = bindScreen(2);
		WebView web = (WebView) activity.findViewById(ResourceIds.webview);
		String verifier = SharingTest.grant(shadowOf(web).getLastLoadedUrl(), "qq-binder");
		assertTrue(verifier, verifier.startsWith("http://open.t.qq.com/cgi-bin/authorize?checkType=verifycode&v="));

		shadowOf(web).getWebViewClient().onPageFinished(web, verifier);
		awaitToast();
		assertEquals("绑定成功!", toast());
		assertEquals("qq-binder", UserRoutes.users.get("qqbinder").getJSONObject("bindings").getJSONObject("2").getString("shareName"));
	}

	@Test
	public void aRefusedGrantClosesTheScreenWithoutBinding() throws Exception {
		WeiboWebViewActivity activity = bindScreen(1);
		WebView web = (WebView) activity.findViewById(ResourceIds.webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.oauth-callback.example/?error_uri=/oauth&error=access_denied");
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anUnknownCodeBindsNothing() throws Exception {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("codeless", "pw-c", 0, host).getCode());
		WeiboWebViewActivity activity = bindScreen(1);
		WebView web = (WebView) activity.findViewById(ResourceIds.webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.oauth-callback.example/?code=forged");
		await(activity::isFinishing);
		assertTrue(activity.isFinishing());
		assertFalse(UserRoutes.users.get("codeless").getJSONObject("bindings").has("1"));
	}
}
