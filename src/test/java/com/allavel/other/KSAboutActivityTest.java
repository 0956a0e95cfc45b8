package com.allavel.other;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.Ids;
import com.allavel.ResourceIds;
import com.allavel.cartoonapp.AssetListActivity;
import com.allavel.cartoonapp.R;
import com.allavel.common.ActivationHelper;
import com.allavel.common.HttpUtil;
import com.allavel.ksfamily.AppInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Launch;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KSAboutActivityTest {
	private KSAboutActivity activity;

	@Before
	public void start() throws Exception {
		StubServer.start();
	}

	@Test
	public void showsVersionAndTheInviteCodeFromTheActivationToken() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getPackageName() + ".activeinfo", 0).edit()
				.putString("ACTIVEINFO", "{\"status\":0,\"partner\":\"ks\",\"token\":\"1234567890\"}").commit();
		AppInfo info = new AppInfo();
		info.setVersionName("1.2");
		info.setVersionCode(12);
		info.setDescription("看动画片");
		activity = Robolectric.buildActivity(KSAboutActivity.class,
				new Intent(app, KSAboutActivity.class).putExtra("ksAppInfo", info)).setup().get();
		assertEquals("版本 1.2 (12)", ((TextView) activity.findViewById(Ids.aboutVersion)).getText().toString());
		assertEquals("我的邀请码：c1p67890", ((TextView) activity.findViewById(Ids.aboutInviteCode)).getText().toString());
		activity.findViewById(ResourceIds.shareButton).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("c1p67890"));
	}

	@Test
	public void theInviteCodeFormatRoundTrips() {
		assertEquals("c1p67890", KSAboutActivity.formatInviteCode(1234567890L));
		assertEquals(1234567890L, KSAboutActivity.parseInviteCode("C1P67890"));
		assertEquals("", KSAboutActivity.formatInviteCode(1234L));
		assertEquals(0L, KSAboutActivity.parseInviteCode("x"));
	}

	private void submit(String code) throws Exception {
		((EditText) activity.findViewById(ResourceIds.inviteCodeInput)).setText(code);
		activity.findViewById(ResourceIds.inviteSubmitButton).performClick();
	}

	@Test
	public void submitsAFriendsInviteCodeAndHidesTheEntry() throws Exception {
		// the catalogue activates the app; its menu opens the about screen with the code from that token
		Application app = RuntimeEnvironment.getApplication();
		Launch.bindServices(app);
		AssetListActivity list = Robolectric.buildActivity(AssetListActivity.class).setup().get();
		waitFor(() -> ActivationHelper.loadActiveInfo(app) != null);
		list.openOptionsMenu();
		assertTrue(shadowOf(list).getOptionsMenu().performIdentifierAction(R.id.navbar_about, 0));
		activity = Robolectric.buildActivity(KSAboutActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		String own = ((TextView) activity.findViewById(Ids.aboutInviteCode)).getText().toString().substring("我的邀请码：".length());
		// a second phone activates on the same server; its code is the friend's
		String friend = new JSONObject(HttpUtil.getString("http://w.videosite.example/kslog/active.jsp?packagename="
				+ app.getPackageName() + "&deviceid=phone2&uuid=u2")).getString("token");

		submit("   ");
		waitFor(() -> "请输入您收到的邀请码".equals(ShadowToast.getTextOfLatestToast()));
		submit(KSAboutActivity.formatInviteCode(1111122222L));
		waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.inviteLayout).getVisibility());
		submit(own);
		waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
		submit(KSAboutActivity.formatInviteCode(Long.parseLong(friend)));
		waitFor(() -> "邀请码提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, activity.findViewById(ResourceIds.inviteLayout).getVisibility());
	}
}
