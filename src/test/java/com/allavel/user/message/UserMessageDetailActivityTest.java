package com.allavel.user.message;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allavel.ResourceIds;
import com.allavel.ViewIds;
import com.allavel.user.AccountManager2;
import com.allavel.user.UserActivity;
import com.allavel.user.UserTestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SocialRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserMessageDetailActivityTest {
	@Before
	public void login() throws Exception {
		StubServer.start();
		SocialRoutes.reset();
		AccountManager2.getInstance().setUsername("tester");
	}

	private UserMessageDetailActivity open(String fromUser) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMessageDetailActivity.class)
				.putExtra("fromUser", fromUser).putExtra("type", "0");
		UserMessageDetailActivity activity = Robolectric.buildActivity(UserMessageDetailActivity.class, intent).setup().get();
		waitFor(() -> activity.getListAdapter().getCount() > 0);
		return activity;
	}

	private static UserMessage item(UserMessageDetailActivity activity, int i) {
		return (UserMessage) activity.getListAdapter().getItem(i);
	}

	private static void longClick(UserMessageDetailActivity activity, int i) {
		ListView list = activity.getListView();
		list.getAdapter().getView(i, null, list).findViewById(ViewIds.messageBubble).performLongClick();
	}

	@Test
	public void readsTheConversationOldestFirstAndReplies() throws Exception {
		UserMessageDetailActivity activity = open("xiaoming");
		int before = activity.getListAdapter().getCount();
		assertTrue(before >= 3);
		assertEquals(1, item(activity, 0).getId());
		assertEquals("周末一起看新番吗？", item(activity, 0).getContent());

		EditText input = (EditText) activity.findViewById(ViewIds.messageInput);
		input.setText("好的，晚上见");
		activity.findViewById(ViewIds.btnSend).performClick();
		waitFor(() -> activity.getListAdapter().getCount() == before + 1);
		UserMessage sent = item(activity, before);
		assertEquals("好的，晚上见", sent.getContent());
		assertEquals("xiaoming", sent.getToUserName());
		assertEquals("", input.getText().toString());
		assertEquals("消息发成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyReplyIsRefusedAndNothingIsSent() throws Exception {
		UserMessageDetailActivity activity = open("xiaoming");
		int before = activity.getListAdapter().getCount();
		int requests = StubServer.seen("/ucenter/message");
		activity.findViewById(ViewIds.btnSend).performClick();
		waitFor(() -> "消息发送失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(requests, StubServer.seen("/ucenter/message"));
		assertEquals(before, activity.getListAdapter().getCount());
	}

	@Test
	public void deletesTheSelectedOwnMessage() throws Exception {
		UserMessageDetailActivity activity = open("xiaoming");
		int own = 0;
		while (!"tester".equals(item(activity, own).getFromUserName()))
			own++;
		long id = item(activity, own).getId();
		int before = activity.getListAdapter().getCount();
		longClick(activity, own);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		waitFor(() -> activity.getListAdapter().getCount() == before - 1);
		for (int i = 0; i < activity.getListAdapter().getCount(); i++)
			assertFalse(item(activity, i).getId() == id);
	}

	/** Opens the hub of the user just logged in and, from its button, the friends or fans list. */
	private static UserFriendListActivity listFromHub(int button) throws Exception {
		UserActivity hub = Robolectric.buildActivity(UserActivity.class).setup().get();
		hub.findViewById(button).performClick();
		UserFriendListActivity list = Robolectric.buildActivity(UserFriendListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		waitFor(() -> list.getListAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void addsTheSenderOfAMessageAsFriendWhoThenHasAFanAndOpensTheConversation() throws Exception {
		UserTestSupport.register("amber01", "pw-amber");
		UserTestSupport.register("bruno01", "pw-bruno");
		Intent toAmber = new Intent(RuntimeEnvironment.getApplication(), UserMessageDetailActivity.class).putExtra("fromUser", "amber01").putExtra("type", "0");
		UserMessageDetailActivity sending = Robolectric.buildActivity(UserMessageDetailActivity.class, toAmber).setup().get();
		((EditText) sending.findViewById(ViewIds.messageInput)).setText("一起看动画吧");
		sending.findViewById(ViewIds.btnSend).performClick();
		waitFor(() -> "消息发成功".equals(ShadowToast.getTextOfLatestToast()));

		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.loginWithPassword("amber01", "pw-amber", 0, sending).getCode());
		UserMessageDetailActivity activity = open("bruno01");
		longClick(activity, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		UserFriendListActivity friends = listFromHub(ResourceIds.friendListButton);
		assertEquals("bruno01", UserFriendListActivityTest.row(friends, 0));
		friends.getListView().performItemClick(null, 0, 0);
		Intent next = shadowOf(friends).getNextStartedActivity();
		assertEquals("com.allavel.cartoonapp.FriendDetailActivity", next.getComponent().getClassName());
		assertEquals(UserMessageDetailActivity.class.getName(), friends.getPackageManager().resolveActivity(next, 0).activityInfo.targetActivity);
		UserMessageDetailActivity detail = Robolectric.buildActivity(UserMessageDetailActivity.class, next).setup().get();
		waitFor(() -> detail.getListAdapter().getCount() == 1);
		assertEquals("一起看动画吧", item(detail, 0).getContent());

		assertEquals(1, am.loginWithPassword("bruno01", "pw-bruno", 0, sending).getCode());
		UserFriendListActivity fans = listFromHub(ResourceIds.fansListButton);
		assertEquals("amber01", UserFriendListActivityTest.row(fans, 0));
		assertEquals(1, am.getFansCount());
	}
}
