package com.allavel.user;

import static com.allavel.user.UserTestSupport.loggedOutHost;
import static org.junit.Assert.*;

import android.app.Activity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
	private Activity host;
	private AccountManager2 am = AccountManager2.getInstance();

	@Before
	public void start() throws Exception {
		host = loggedOutHost();
	}

	@Test
	public void loginResultCodes() {
		UserResult empty = am.loginWithPassword("demo", " ", 0, host);
		assertEquals(2, empty.getCode());
		assertEquals("登录失败,用户名密码没有填全", empty.getMessage());
		assertEquals(3, am.loginWithPassword("nobody-here", "x", 0, host).getCode());
		assertEquals(2, am.loginWithPassword("demo", "wrong", 0, host).getCode());
		assertFalse(AccountManager2.isLoggedIn(host));
		assertEquals(1, am.loginWithPassword("demo", "demo123", 0, host).getCode());
		assertTrue(AccountManager2.isLoggedIn(host));
	}

	@Test
	public void bindingResultCodes() throws Exception {
		assertEquals(2, am.bindShare(3, "开心网", "kx-a", "pw", host, null, null, null).getCode());
		assertEquals(1, am.register("binder-a", "pw-a", 0, host).getCode());
		assertEquals(1, am.bindShare(3, "开心网", "kx-a", "pw", host, null, null, null).getCode());
		assertTrue(am.hasBinding(3));
		assertEquals("kx-a", UserRoutes.users.get("binder-a").getJSONObject("bindings").getJSONObject("3").getString("shareName"));
		assertEquals(2, am.bindShare(3, "开心网", "kx-a", "pw", host, null, null, null).getCode());

		am.logout(host);
		assertEquals(1, am.register("binder-b", "pw-b", 0, host).getCode());
		assertEquals(4, am.bindShare(3, "开心网", "kx-a", "pw", host, null, null, null).getCode());
		am.logout(host);
		assertEquals(1, am.loginWithPassword("binder-a", "pw-a", 0, host).getCode());
		assertEquals(1, am.unbind("kx-a", "pw", 3, host).getCode());
		assertFalse(am.hasBinding(3));
		assertFalse(UserRoutes.users.get("binder-a").getJSONObject("bindings").has("3"));
	}

	@Test
	public void registerNeedsBothFieldsBeforeAskingTheServer() {
		int before = UserRoutes.users.size();
		UserResult result = am.register("", "pw", 0, host);
		assertEquals(2, result.getCode());
		assertEquals("注册失败,用户名密码没有填全", result.getMessage());
		assertEquals(before, UserRoutes.users.size());
	}
}
