package com.allavel.other;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.ResourceIds;
import com.allavel.ksfamily.AppInfo;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.SocialRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KSHelpActivityTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
	}

	@Test
	public void checksEachServerAndOpensTheFeedbackForm() throws Exception {
		AppInfo info = new AppInfo();
		info.setAppName("动画片");
		KSHelpActivity activity = Robolectric.buildActivity(KSHelpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), KSHelpActivity.class).putExtra("ksAppInfo", info)).setup().get();
		activity.findViewById(ResourceIds.serviceCheckButton).performClick();
		waitFor(() -> activity.row9Label.getVisibility() == View.VISIBLE);
		assertEquals("正常", activity.row1Label.getText().toString());
		assertEquals("页面服务器 127.0.0.1", activity.row1Title.getText().toString());
		assertTrue(activity.serverUrls[1].endsWith("packagename=com.allavel.cartoonapp"));
		assertEquals("无法连接", activity.textForStatus(KSHelpActivity.probeUrl("http://unknown.invalid/")));
		assertEquals("异常", activity.textForStatus(KSHelpActivity.probeUrl("http://w.videoportal.example/no/such/page")));

		activity.findViewById(ResourceIds.feedbackButton).performClick();
		Intent feedback = shadowOf(activity).getNextStartedActivity();
		assertEquals(KSUserOpinionFeedActivity.class.getName(), feedback.getComponent().getClassName());
		assertEquals("com.allavel.cartoonapp", ((AppInfo) feedback.getSerializableExtra("ksAppInfo")).getPackageName());
	}

	private KSUserOpinionFeedActivity form;

	private void submit(String content, String mobile, String email) {
		((EditText) form.findViewById(ResourceIds.feedbackContent)).setText(content);
		((EditText) form.findViewById(ResourceIds.feedbackMobile)).setText(mobile);
		((EditText) form.findViewById(ResourceIds.feedbackEmail)).setText(email);
		form.findViewById(ResourceIds.submitButton).performClick();
	}

	@Test
	public void feedbackIsCheckedBeforeItIsSent() throws Exception {
		form = Robolectric.buildActivity(KSUserOpinionFeedActivity.class).setup().get();
		int sent = SocialRoutes.feedback.size();
		int requests = StubServer.seen("/ksapps/feedback");
		submit("", "", "");
		submit(new String(new char[250]).replace('\0', '好'), "", "");
		assertEquals(requests, StubServer.seen("/ksapps/feedback"));
		submit("播放卡顿", "", "me@@example");
		waitFor(() -> "您输入的邮箱格式存在非法字符，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		submit("播放卡顿", "15412345678", "");
		waitFor(() -> "您输入的手机号码不合法，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(requests, StubServer.seen("/ksapps/feedback"));

		form.findViewById(ResourceIds.feedbackType3).performClick();
		assertEquals(-1, ((TextView) form.findViewById(ResourceIds.feedbackType3)).getCurrentTextColor());
		submit("播放卡顿", "13812345678", "me@example.com");
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent + 1, SocialRoutes.feedback.size());
		Map<String, String> got = SocialRoutes.feedback.get(sent);
		assertEquals("播放卡顿", got.get("content"));
		assertEquals("3", got.get("type"));
		assertEquals("13812345678", got.get("mobile"));
	}
}
