package com.allavel.user;

import static com.allavel.user.UserTestSupport.loggedOutHost;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import com.allavel.ResourceIds;
import com.allavel.user.account.AuthenticatorService;
import com.allavel.user.account.LoginAccountAuthenticator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemAccountTest {
	@Test
	public void theServiceHandsOutTheAuthenticatorWhichOpensTheLoginScreen() throws Exception {
		AuthenticatorService service = Robolectric.setupService(AuthenticatorService.class);
		assertNotNull(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
		assertNull(service.onBind(new Intent("other")));

		Bundle reply = new LoginAccountAuthenticator(service).addAccount(null, "www.kuaishou.com", null, null, null);
		Intent login = reply.getParcelable(AccountManager.KEY_INTENT);
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void aLoginAddsTheSystemAccountAndLogoutRemovesIt() throws Exception {
		Activity host = loggedOutHost();
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.loginWithPassword("demo", "demo123", 0, host).getCode());
		Account[] accounts = AccountManager.get(host).getAccountsByType("www.kuaishou.com");
		assertEquals(1, accounts.length);
		assertEquals("demo", accounts[0].name);
		am.logout(host);
		assertEquals(0, AccountManager.get(host).getAccountsByType("www.kuaishou.com").length);
	}

	@Test
	public void typingAUserNameOffersMailAddresses() {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		AutoCompleteTextView name = (AutoCompleteTextView) login.findViewById(ResourceIds.login_username);
		name.setText("abc");
		ArrayAdapter adapter = (ArrayAdapter) name.getAdapter();
		assertEquals(EmailAutoComplete.suffixes.length, adapter.getCount());
		assertEquals("abc@163.com", adapter.getItem(0));
		name.setText("abc@qq");
		assertSame(adapter, name.getAdapter());
	}
}
