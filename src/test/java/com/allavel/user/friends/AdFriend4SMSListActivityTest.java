package com.allavel.user.friends;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.allavel.user.AccountManager2;
import com.allavel.user.message.UserMessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.SocialRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdFriend4SMSListActivityTest {
	@Before
	public void login() throws Exception {
		StubServer.start();
		SocialRoutes.reset();
		AccountManager2.getInstance().setUsername("tester");
	}

	@Test
	public void importsContactsAndAddsTheOneWithAnAccount() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdFriend4SMSListActivity.class)
				.putExtra("phones", "张三:13800138000,李四:13600000000");
		AdFriend4SMSListActivity list = Robolectric.buildActivity(AdFriend4SMSListActivity.class, intent).setup().get();
		waitFor(() -> list.getListAdapter().getCount() == 2);
		FriendContact known = (FriendContact) list.contacts.get(0);
		assertEquals("weibofan", known.getLoginName());
		assertNull(((FriendContact) list.contacts.get(1)).getLoginName());

		list.getListView().performItemClick(null, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		AddFriendDetailActivity activity = Robolectric.buildActivity(AddFriendDetailActivity.class, detail).setup().get();
		Button add = (Button) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertFalse(UserMessageManager.getInstance().checkFriend("weibofan"));
		add.performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("添加成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(UserMessageManager.getInstance().checkFriend("weibofan"));
	}
}
