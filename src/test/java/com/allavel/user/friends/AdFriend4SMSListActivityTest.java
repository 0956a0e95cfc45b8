package com.allavel.user.friends;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.allavel.ResourceIds;
import com.allavel.user.UserActivity;
import com.allavel.user.UserTestSupport;
import com.allavel.user.message.UserMessageManager;
import com.allavel.user.sms.SmsBindService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import stubserver.SocialRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdFriend4SMSListActivityTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
		SocialRoutes.reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** A plain stand-in for the device's SIM: its contacts at content://icc/adn. */
	private static void simContacts(String... numbers) {
		MatrixCursor adn = new MatrixCursor(new String[] {"name", "number"});
		for (String number : numbers)
			adn.addRow(new Object[] {"", number});
		ShadowContentResolver.registerProviderInternal("icc", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return adn; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues v) { return null; }
			public int delete(Uri uri, String s, String[] a) { return 0; }
			public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
		});
	}

	@Test
	public void theHubImportsTheSimContactsAndMarksTheOneWithAnAccount() throws Exception {
		UserTestSupport.register("carla01", "pw-carla");
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		SmsBindService.sendBindSms(host, "13711112222");
		SmsBindService.examineCaptcha("13711112222", SocialRoutes.sentCodes.get("carla01")[1]);
		UserTestSupport.register("dario01", "pw-dario");
		simContacts("13711112222", "13600000000");

		UserActivity hub = Robolectric.buildActivity(UserActivity.class).setup().get();
		hub.findViewById(ResourceIds.smsFriendButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AdFriend4SMSListActivity list = Robolectric.buildActivity(AdFriend4SMSListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		waitFor(() -> list.getListAdapter().getCount() == 2);
		assertEquals("13711112222 13711112222 (carla01)", list.getListAdapter().getItem(0));
		assertEquals("13600000000 13600000000", list.getListAdapter().getItem(1));

		list.getListView().performItemClick(null, 0, 0);
		AddFriendDetailActivity activity = Robolectric.buildActivity(AddFriendDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		Button add = (Button) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertFalse(UserMessageManager.getInstance().checkFriend("carla01"));
		add.performClick();
		waitFor(() -> "添加成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertTrue(UserMessageManager.getInstance().checkFriend("carla01"));
	}
}
