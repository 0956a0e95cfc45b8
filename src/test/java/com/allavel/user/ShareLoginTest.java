package com.allavel.user;

import static com.allavel.user.UserTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.allavel.ResourceIds;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class ShareLoginTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
		AccountManager2.getInstance().logout(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Logs in on NewUserLoginActivity with a Kaixin account; returns the screen it opens. */
	private static Intent kaixinLogin(String name, String password) {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		login.findViewById(ResourceIds.bind_third_party).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		type(dialog.getWindow().getDecorView(), ResourceIds.et_dialog_username, name);
		type(dialog.getWindow().getDecorView(), ResourceIds.et_dialog_password, password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void aNewSiteAccountFillsInItsProfileAndGetsAnAccount() throws Exception {
		Intent next = kaixinLogin("kaixin-newbie", "kx-pw");
		assertEquals(UserInfoSupActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("sharetype", 0));
		assertEquals("kaixin-newbie", next.getStringExtra("sharenickname"));

		UserInfoSupActivity profile = Robolectric.buildActivity(UserInfoSupActivity.class, next).setup().get();
		type(profile.getWindow().getDecorView(), ResourceIds.username, "kxnewbie");
		type(profile.getWindow().getDecorView(), ResourceIds.email, "kx@example.com");
		profile.findViewById(ResourceIds.btn_save).performClick();
		await(() -> shadowOf(profile).peekNextStartedActivity() != null);
		assertEquals(UserActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		JSONObject user = UserRoutes.users.get("kxnewbie");
		assertEquals("kaixin-newbie", user.getJSONObject("bindings").getJSONObject("3").getString("shareName"));
		assertEquals("kaixin-newbie", user.getString("nickname"));
	}

	@Test
	public void aBoundSiteAccountLogsIntoItsAccount() {
		Intent next = kaixinLogin("kaixin-fan", "kx2012");
		assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("weibofan", AccountManager2.getInstance().getUsername());
	}

	@Test
	public void theProfileFormRefusesMissingFields() {
		Intent intent = new Intent().putExtra("sharetype", 3).putExtra("sharename", "kaixin-x");
		UserInfoSupActivity profile = Robolectric.buildActivity(UserInfoSupActivity.class, intent).setup().get();
		profile.findViewById(ResourceIds.btn_save).performClick();
		assertEquals(profile.getString(com.allavel.StringIds.requiredFieldsMissing), toast());
		type(profile.getWindow().getDecorView(), ResourceIds.username, "x!");
		type(profile.getWindow().getDecorView(), ResourceIds.email, "x@example.com");
		profile.findViewById(ResourceIds.btn_save).performClick();
		assertEquals(profile.getString(com.allavel.StringIds.invalidUsername), toast());
	}

	@Test
	public void aNewRenrenLoginCarriesItsProfileToTheProfileForm() throws Exception {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		login.findViewById(ResourceIds.bind_kuaishou).performClick();
		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals("AutoCreateBind", web.getStringExtra("action"));
		WeiboWebViewActivity page = Robolectric.buildActivity(WeiboWebViewActivity.class, web).setup().get();
		android.webkit.WebView view = (android.webkit.WebView) page.findViewById(ResourceIds.webview);
		String callback = SharingTest.grant(shadowOf(view).getLastLoadedUrl(), "renren-fan");
		shadowOf(view).getWebViewClient().onPageFinished(view, callback);
		await(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(UserInfoSupActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("sharetype", 0));
		assertEquals("人人粉丝", next.getStringExtra("sharenickname"));
		assertEquals("女", next.getStringExtra("sharegender"));
		assertEquals("190512", next.getStringExtra("sharebirth"));
		assertEquals("renren-fan", next.getStringExtra("sharename"));
	}
}
