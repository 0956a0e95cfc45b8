package com.allavel.user;

import static com.allavel.user.UserTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.allavel.ResourceIds;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	private Activity host;

	@Before
	public void start() throws Exception {
		host = loggedOutHost();
	}

	/** What the site's authorize page answers once the user named grants access: the callback URL. */
	static String grant(String authorizeUrl, String user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(authorizeUrl + "&user=" + user).openConnection();
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		return c.getHeaderField("Location");
	}

	@Test
	public void bindingASinaAccountThroughTheWebViewReachesTheServer() throws Exception {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("binder", "pw-binder", 0, host).getCode());
		Intent intent = new Intent(host, WeiboWebViewActivity.class).putExtra("action", "UserBindShare").putExtra("shareType", 1);
		WeiboWebViewActivity activity = Robolectric.buildActivity(WeiboWebViewActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(ResourceIds.webview);
		String callback = grant(shadowOf(web).getLastLoadedUrl(), "sina-binder");
		assertTrue(callback, callback.startsWith("http://www.oauth-callback.example/?code="));

		shadowOf(web).getWebViewClient().onPageFinished(web, callback);
		awaitToast();
		assertEquals("绑定成功!", toast());
		JSONObject bound = UserRoutes.users.get("binder").getJSONObject("bindings").getJSONObject("1");
		assertEquals("sina-binder", bound.getString("shareName"));
		assertTrue(AccountManager2.hasShareBinding(1, activity));
		assertEquals("com.allavel.user.UserActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sharingTheAppToABoundSitePostsThere() {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.loginWithPassword("weibofan", "wb2012", 0, host).getCode());
		int before = UserRoutes.counts.containsKey("qq/post") ? UserRoutes.counts.get("qq/post").get() : 0;
		ShareListActivity list = Robolectric.buildActivity(ShareListActivity.class).setup().get();
		list.onListItemClick(list.getListView(), null, 2, 2);
		awaitToast();
		assertEquals("分享成功", toast());
		assertEquals(before + 1, UserRoutes.counts.get("qq/post").get());
	}

	@Test
	public void sharingByMessageOpensTheMessagingApp() {
		ShareListActivity list = Robolectric.buildActivity(ShareListActivity.class).setup().get();
		list.onListItemClick(list.getListView(), null, 0, 0);
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
	}

	@Test
	public void aBindingIsRemovedFromTheUnbindList() throws Exception {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("listunbind", "pw-l", 0, host).getCode());
		assertEquals(1, am.bindShare(3, "开心网", "kx-list", "pw", host, null, null, null).getCode());
		ShareUnbindActivity list = Robolectric.buildActivity(ShareUnbindActivity.class).setup().get();
		assertEquals(1, list.getListAdapter().getCount());
		list.onListItemClick(list.getListView(), null, 0, 0);
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast();
		assertEquals(list.getString(com.allavel.StringIds.unbind_success), toast());
		assertFalse(UserRoutes.users.get("listunbind").getJSONObject("bindings").has("3"));
		assertEquals(UserActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
