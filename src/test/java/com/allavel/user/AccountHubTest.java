package com.allavel.user;

import static com.allavel.user.UserTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;
import com.allavel.ResourceIds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class AccountHubTest {
	private Activity host;

	@Before
	public void start() throws Exception {
		host = loggedOutHost();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theHubShowsTheBindingsAndThePhoneAndLogsOut() {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.loginWithPassword("weibofan", "wb2012", 0, host).getCode());
		UserActivity hub = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals("取消绑定新浪微博", text(hub, ResourceIds.share1BindText));
		assertEquals("绑定人人网", text(hub, ResourceIds.share4BindText));
		assertEquals("138****8000", text(hub, ResourceIds.boundPhoneText));
		assertEquals(hub.getString(com.allavel.StringIds.unbindPhoneLabel), text(hub, ResourceIds.bindPhoneText));

		hub.findViewById(ResourceIds.logoutButton).performClick();
		assertFalse(AccountManager2.isLoggedIn(hub));
		assertEquals(hub.getString(com.allavel.StringIds.logoutSuccess), toast());
	}

	@Test
	public void unbindingASiteFromTheHubReachesTheServer() throws Exception {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("unbinder", "pw-u", 0, host).getCode());
		UserRoutes.users.get("unbinder").getJSONObject("bindings").put("2",
				new org.json.JSONObject().put("shareName", "qq-unbinder").put("sharePassword", "null").put("access_token", "t-qq-u")
						.put("access_token_secret", "s-qq-u").put("expireIn", "86400"));
		assertEquals(1, am.loginWithPassword("unbinder", "pw-u", 0, host).getCode());
		UserActivity hub = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals("取消绑定腾讯微博", text(hub, ResourceIds.share2BindText));

		hub.findViewById(ResourceIds.share2BindItem).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast();
		assertEquals("取消绑定成功", toast());
		assertEquals("绑定腾讯微博", text(hub, ResourceIds.share2BindText));
		assertFalse(UserRoutes.users.get("unbinder").getJSONObject("bindings").has("2"));
	}

	@Test
	public void aFollowIsToldOnlyWhenTheSiteTookIt() throws Exception {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("follower", "pw-f", 0, host).getCode());
		org.json.JSONObject qq = new org.json.JSONObject().put("shareName", "qq-follower").put("sharePassword", "null")
				.put("access_token", "t-qq-f").put("access_token_secret", "s-qq-f").put("expireIn", "86400");
		UserRoutes.users.get("follower").getJSONObject("bindings").put("2", qq);
		assertEquals(1, am.loginWithPassword("follower", "pw-f", 0, host).getCode());
		UserActivity hub = Robolectric.buildActivity(UserActivity.class).setup().get();
		// the site no longer knows the token that the app holds, and refuses the follow
		qq.put("access_token", "t-qq-renewed");
		int seen = stubserver.StubServer.seen.size();
		hub.findViewById(ResourceIds.share2FollowItem).performClick();
		await(() -> stubserver.StubServer.seen.subList(seen, stubserver.StubServer.seen.size()).stream().anyMatch(s -> s.endsWith("/qq/follow")));
		stubserver.Launch.await(() -> false, 10, 50);
		assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount());
		qq.put("access_token", "t-qq-f");
		hub.findViewById(ResourceIds.share2FollowItem).performClick();
		awaitToast();
		assertEquals("您关注了快手腾讯微博", toast());
		am.logout(hub);
	}

	@Test
	public void theSyncDialogStoresTheChosenAutoShareActions() throws Exception {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("syncer", "pw-s", 0, host).getCode());
		assertEquals(1, am.loginWithPassword("syncer", "pw-s", 0, host).getCode());
		UserActivity hub = Robolectric.buildActivity(UserActivity.class).setup().get();
		hub.findViewById(ResourceIds.syncButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = dialog.getListView();
		shadowOf(items).performItemClick(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast();
		assertEquals("同步设置成功", toast());
		assertEquals("2,", UserRoutes.users.get("syncer").getString("autoShareAction"));
	}

	@Test
	public void theVideoAccountScreenUnbindsSinaAndRelabelsItsButtons() throws Exception {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("videouser", "pw-v", 0, host).getCode());
		UserRoutes.users.get("videouser").getJSONObject("bindings").put("1", new org.json.JSONObject().put("shareName", "sina-video")
				.put("sharePassword", "null").put("access_token", "t-sina-video").put("access_token_secret", "").put("expireIn", "86400"));
		assertEquals(1, am.loginWithPassword("videouser", "pw-v", 0, host).getCode());
		UserForVideoActivity screen = Robolectric.buildActivity(UserForVideoActivity.class).setup().get();
		assertEquals("取消绑定新浪微博", text(screen, ResourceIds.sinaBindButton));
		screen.findViewById(ResourceIds.sinaBindButton).performClick();
		awaitToast();
		assertEquals("取消绑定成功", toast());
		assertEquals("我要绑定新浪微博", text(screen, ResourceIds.sinaBindButton));
		assertFalse(UserRoutes.users.get("videouser").getJSONObject("bindings").has("1"));

		screen.findViewById(ResourceIds.sinaRegisterButton).performClick();
		android.content.Intent reg = shadowOf(screen).getNextStartedActivity();
		SinaRegActivity page = Robolectric.buildActivity(SinaRegActivity.class, reg).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(ResourceIds.web_view);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://3g.sina.com.cn/"));
	}

	@Test
	public void theHubOpensFriendsFansMessagesAndPhoneBinding() {
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.loginWithPassword("demo", "demo123", 0, host).getCode());
		UserActivity hub = Robolectric.buildActivity(UserActivity.class).setup().get();
		int[] entries = { ResourceIds.friendListButton, ResourceIds.fansListButton, ResourceIds.messageListButton, ResourceIds.bindPhoneText };
		String[] screens = { "UserFriendListActivity", "UserFriendListActivity", "UserMessageListActivity", "BindSmsActivity" };
		String[] types = { "select", "sel_fans", null, null };
		for (int i = 0; i < entries.length; i++) {
			hub.findViewById(entries[i]).performClick();
			android.content.Intent next = shadowOf(hub).getNextStartedActivity();
			assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("." + screens[i]));
			assertEquals(types[i], next.getStringExtra("type"));
		}
	}
}
