package com.allavel.user;

import static com.allavel.user.UserTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {
	private UserRegActivity activity;

	@Before
	public void open() throws Exception {
		StubServer.start();
		activity = Robolectric.buildActivity(UserRegActivity.class).setup().get();
	}

	private void fill(String name, String password, String again, boolean agree) {
		UserTestSupport.fill(activity, name, password, again, agree);
	}

	@Test
	public void aNewNameIsRegisteredAndStored() {
		fill("fresh_user", "secret1", "secret1", true);
		await(activity::isFinishing);
		assertTrue(activity.isFinishing());
		assertEquals("注册成功", toast());
		assertEquals("secret1", UserRoutes.users.get("fresh_user").optString("password"));
	}

	@Test
	public void aTakenNameIsRefused() {
		fill("demo", "another", "another", true);
		awaitTask();
		assertFalse(activity.isFinishing());
		assertEquals("用户名已存在", toast());
		assertEquals("demo123", UserRoutes.users.get("demo").optString("password"));
	}

	@Test
	public void theAgreementMustBeTicked() {
		fill("unticked", "pw12", "pw12", false);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		assertNull(ShadowToast.getLatestToast());
		assertFalse(UserRoutes.users.containsKey("unticked"));
	}

	@Test
	public void emptyFieldsAndMismatchedPasswordsAreRefusedWithTheScreensMessages() {
		fill("", "pw12", "pw12", true);
		assertEquals(activity.getString(com.allavel.StringIds.registerFieldsRequired), toast());
		fill("abc", "pw12", "pw12", true);
		assertEquals(activity.getString(com.allavel.StringIds.invalidUsername), toast());
		fill("mismatch", "pw12", "pw13", true);
		assertEquals(activity.getString(com.allavel.StringIds.passwordsDiffer), toast());
		assertFalse(UserRoutes.users.containsKey("mismatch"));
	}
}
