package com.allavel.user;

import static com.allavel.user.UserTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import com.allavel.ResourceIds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
	}

	private static SharedPreferences stored() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("KuaiShouUserService", Context.MODE_PRIVATE);
	}

	private static NewUserLoginActivity loginScreen(String name, String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserLoginActivity.class);
		intent.putExtra("callbackActivity", "com.allavel.user.ModifyUserActivity");
		NewUserLoginActivity activity = Robolectric.buildActivity(NewUserLoginActivity.class, intent).setup().get();
		View root = activity.getWindow().getDecorView();
		type(root, ResourceIds.login_username, name);
		type(root, ResourceIds.login_password, password);
		activity.findViewById(ResourceIds.login_button).performClick();
		return activity;
	}

	@Test
	public void rightPasswordLogsInAndOpensTheCallbackActivity() {
		NewUserLoginActivity activity = loginScreen("demo", "demo123");
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.allavel.user.ModifyUserActivity", next.getComponent().getClassName());
		assertEquals("demo", stored().getString("username", ""));
		assertEquals("演示用户", AccountManager2.getInstance().getNickname());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStoresNothing() {
		NewUserLoginActivity activity = loginScreen("demo", "nope");
		awaitToast();
		assertTrue(toast(), toast().contains("用户名密码错误,登录失败"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("", stored().getString("username", ""));
	}

	@Test
	public void logoutClearsTheStoredLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.loginWithPassword("demo", "demo123", 0, activity).getCode());
		assertTrue(AccountManager2.isLoggedIn(activity));
		am.logout(activity);
		assertFalse(AccountManager2.isLoggedIn(activity));
		assertNull(am.getUsername());
		assertNull(com.allavel.user.account.AccountFacade.getInstance().getCredentials(activity));
	}
}
