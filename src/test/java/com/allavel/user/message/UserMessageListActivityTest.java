package com.allavel.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.ViewIds;
import com.allavel.user.AccountManager2;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SocialRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserMessageListActivityTest {
	@Before
	public void login() throws Exception {
		StubServer.start();
		SocialRoutes.reset();
		AccountManager2.getInstance().setUsername("viewer");
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		stubserver.Launch.await(done, 300, 20);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void listsConversationsWithUnreadCountsAndOpensOne() throws Exception {
		UserMessageListActivity activity = Robolectric.buildActivity(UserMessageListActivity.class).setup().get();
		ListView list = activity.getListView();
		waitFor(() -> list.getAdapter().getCount() == 2);
		MessageListParams first = (MessageListParams) activity.getListItem(0);
		assertEquals("dawei", first.getFriendName());
		assertEquals(3, first.getMessageCount());
		assertEquals(2, first.getUnreadCount());
		TextView count = (TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.message_list_msgcount);
		assertEquals("(2/3)", count.getText().toString());

		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserMessageDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("dawei", next.getStringExtra("fromUser"));
		assertEquals("0", next.getStringExtra("type"));
		assertEquals(0, first.getUnreadCount());
	}
}
