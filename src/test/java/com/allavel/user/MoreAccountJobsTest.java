package com.allavel.user;

import static com.allavel.user.UserTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import com.allavel.ResourceIds;
import com.allavel.user.recommend.RecommendService;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class MoreAccountJobsTest {
	private Activity host;
	private final AccountManager2 am = AccountManager2.getInstance();

	@Before
	public void start() throws Exception {
		host = loggedOutHost();
	}

	@Test
	public void theAccountLoginScreenOpensTheHub() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login.getWindow().getDecorView(), ResourceIds.et_username, "demo");
		type(login.getWindow().getDecorView(), ResourceIds.et_password, "demo123");
		login.findViewById(ResourceIds.btn_login).performClick();
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(UserActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theStoredLoginIsUsedAgainAtStart() {
		host.getSharedPreferences("KuaiShouUserService", Context.MODE_PRIVATE).edit()
				.putString("username", "weibofan").putString("password", "wb2012").commit();
		assertTrue(AccountManager2.login(host));
		assertEquals("weibofan", am.getUsername());
		am.autoLogin(host);
		assertEquals(UserActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		am.logout(host);
		am.autoLogin(host);
		assertEquals(NewUserLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AccountManager2.login(host));
	}

	@Test
	public void reauthorizingASinaTokenIsAcceptedByTheServer() throws Exception {
		assertEquals(1, am.loginWithPassword("weibofan", "wb2012", 0, host).getCode());
		AuthorizeWebViewHelper.startAuthorize(host, 1);
		Intent intent = shadowOf(host).getNextStartedActivity();
		AuthorizeWebViewActivity page = Robolectric.buildActivity(AuthorizeWebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(ResourceIds.authorizeWebView);
		String callback = SharingTest.grant(shadowOf(web).getLastLoadedUrl(), "sina-fan");
		shadowOf(web).getWebViewClient().onPageFinished(web, callback);
		awaitToast();
		assertEquals("授权成功!", toast());
		String token = UserRoutes.users.get("weibofan").getJSONObject("bindings").getJSONObject("1").getString("access_token");
		assertNotEquals("t-sina-fan", token);
	}

	@Test
	public void aRenewalWhoseCodeIsRefusedClosesItsScreen() throws Exception {
		assertEquals(1, am.loginWithPassword("weibofan", "wb2012", 0, host).getCode());
		for (int site : new int[] { 4, 1 }) {
			AuthorizeWebViewHelper.startAuthorize(host, site);
			AuthorizeWebViewActivity page = Robolectric.buildActivity(AuthorizeWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
			WebView web = (WebView) page.findViewById(ResourceIds.authorizeWebView);
			shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.oauth-callback.example/?code=refused");
			await(page::isFinishing);
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void theAutoShareChoicesAreSaved() throws Exception {
		assertEquals(1, am.register("chooser", "pw-ch", 0, host).getCode());
		UserSyncShareActivity sync = Robolectric.buildActivity(UserSyncShareActivity.class).setup().get();
		ListView list = sync.getListView();
		shadowOf(list).populateItems();
		((CheckBox) list.getChildAt(0).findViewById(ResourceIds.syncItemCheck)).setChecked(true);
		sync.findViewById(ResourceIds.btn_sync).performClick();
		awaitToast();
		assertEquals("同步设置成功", toast());
		assertEquals("1,", UserRoutes.users.get("chooser").getString("autoShareAction"));
	}

	@Test
	public void aSiteIsBoundWithItsNameAndPasswordAfterThePrompt() throws Exception {
		assertEquals(1, am.register("prompted", "pw-p", 0, host).getCode());
		Intent prompt = new Intent().putExtra("text", "绑定").putExtra("action", "sina");
		WeiboPromptActivity promptScreen = Robolectric.buildActivity(WeiboPromptActivity.class, prompt).setup().get();
		promptScreen.findViewById(ResourceIds.btn_confirm).performClick();
		Intent bind = shadowOf(promptScreen).getNextStartedActivity();
		assertEquals(UserBindShareActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("1", bind.getStringExtra("sharetype"));

		bind.putExtra("sharetype", "3").putExtra("needonebyone", "0");
		UserBindShareActivity screen = Robolectric.buildActivity(UserBindShareActivity.class, bind).setup().get();
		View root = screen.getWindow().getDecorView();
		type(root, ResourceIds.bindUsername, "kx-prompted");
		type(root, ResourceIds.bindPassword, "kxp");
		type(root, ResourceIds.bindConfirmPassword, "kxq");
		screen.findViewById(ResourceIds.bindSubmitButton).performClick();
		assertEquals(screen.getString(com.allavel.StringIds.passwordMismatch), toast());
		type(root, ResourceIds.bindConfirmPassword, "kxp");
		screen.findViewById(ResourceIds.bindSubmitButton).performClick();
		await(screen::isFinishing);
		assertEquals("绑定成功!", toast());
		assertEquals(UserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("kx-prompted", UserRoutes.users.get("prompted").getJSONObject("bindings").getJSONObject("3").getString("shareName"));
	}

	@Test
	public void anAssetIsRecommendedToTheBoundSites() {
		assertEquals(1, am.loginWithPassword("weibofan", "wb2012", 0, host).getCode());
		int qq = UserRoutes.counts.containsKey("qq/post") ? UserRoutes.counts.get("qq/post").get() : 0;
		int kaixin = UserRoutes.counts.containsKey("kaixin/post") ? UserRoutes.counts.get("kaixin/post").get() : 0;
		RecommendService.getInstance().shareRecommend("推荐了 海贼王 " + System.nanoTime(), Arrays.asList("2", "3"), host,
				"http://w.videosite.example/share/1.html", new com.allavel.common.AppSnapshot(), new Dialog(host));
		await(() -> toast() != null && toast().startsWith("成功同步到"));
		assertEquals("成功同步到腾讯微博,开心网", toast());
		assertEquals(qq + 1, UserRoutes.counts.get("qq/post").get());
		assertEquals(kaixin + 1, UserRoutes.counts.get("kaixin/post").get());
	}
}
