package com.allavel.user.message;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.ViewIds;
import com.allavel.user.AccountManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SocialRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserFriendListActivityTest {
	@Before
	public void login() throws Exception {
		StubServer.start();
		SocialRoutes.reset();
		AccountManager2.getInstance().setUsername("tester");
	}

	private UserFriendListActivity open(String type) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFriendListActivity.class).putExtra("type", type);
		UserFriendListActivity activity = Robolectric.buildActivity(UserFriendListActivity.class, intent).setup().get();
		waitFor(() -> activity.getListAdapter().getCount() > 0);
		return activity;
	}

	static String row(UserFriendListActivity activity, int i) {
		ListView list = activity.getListView();
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(ViewIds.tvFriendSignature)).getText().toString();
	}

	@Test
	public void listsFansShowingTheNicknameWhenNoSignature() throws Exception {
		UserFriendListActivity activity = open("sel_fans");
		assertEquals("我的粉丝", ((TextView) activity.findViewById(ViewIds.albumViewHeader)).getText().toString());
		assertEquals("丽丽", row(activity, 0));
	}

	@Test
	public void addsChecksAndDeletesAFriend() {
		UserMessageManager manager = UserMessageManager.getInstance();
		assertFalse(manager.checkFriend("dawei"));
		assertEquals("ok", manager.addFriend("dawei", "大伟"));
		assertTrue(manager.checkFriend("dawei"));
		assertEquals("failed", manager.addFriend("dawei", "大伟"));
		assertEquals("ok", manager.deleteFriend("dawei"));
		assertFalse(manager.checkFriend("dawei"));
		assertEquals("failed", manager.deleteFriend("dawei"));
		assertEquals("failed", manager.requestFriend("nobody"));
	}

	@Test
	public void pollCountsUnreadMessagesAndNewBroadcasts() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int[] count = {-1};
		UserMessageManager.getInstance().fetchInbox(context, "viewer", n -> count[0] = n);
		assertEquals(3, count[0]);
		assertEquals(3, UserMessageManager.getUnreadCount(context));
		android.app.NotificationManager notifications = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("您有新消息", shadowOf(notifications).getNotification(9999999).tickerText.toString());
		assertEquals("5", context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0).getString("LAST_BROADCAST_MESSAGE_ID", null));
		int[] nobody = {-1};
		UserMessageManager.getInstance().fetchInbox(context, "nobody", n -> nobody[0] = n);
		assertEquals(1, nobody[0]);
	}
}
