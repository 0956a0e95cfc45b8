package com.allavel.user.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.ResourceIds;
import com.allavel.user.AccountManager2;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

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
public class BindSmsActivityTest {
	@Before
	public void login() throws Exception {
		StubServer.start();
		SocialRoutes.reset();
		AccountManager2.getInstance().setUsername("tester");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		stubserver.Launch.await(done, 300, 20);
		assertTrue(done.getAsBoolean());
	}

	/** An SMS-DELIVER PDU (GSM 7-bit text) as the radio hands it over. */
	static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00);
		out.write(0x04);
		out.write(from.length());
		out.write(0x81);
		for (int i = 0; i < from.length(); i += 2)
			out.write(((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4) | (from.charAt(i) - '0'));
		out.write(0x00);
		out.write(0x00);
		out.write(new byte[] {0x21, 0x50, 0x71, 0x21, 0x43, 0x65, 0x00}, 0, 7);
		out.write(text.length());
		int bits = 0, acc = 0;
		for (char c : text.toCharArray()) {
			acc |= c << bits;
			bits += 7;
			while (bits >= 8) {
				out.write(acc & 0xFF);
				acc >>= 8;
				bits -= 8;
			}
		}
		if (bits > 0)
			out.write(acc & 0xFF);
		return out.toByteArray();
	}

	private static void receiveSms(BindSmsActivity activity, String from, String text) {
		activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu(from, text)}));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theCodeInTheServersSmsBindsThePhoneWhichTheHubShowsAfterANewLogin() throws Exception {
		com.allavel.user.UserTestSupport.register("erin0001", "pw-erin");
		BindSmsActivity activity = Robolectric.buildActivity(BindSmsActivity.class).setup().get();
		((EditText) activity.findViewById(ResourceIds.phoneInput)).setText("13812345678");
		activity.findViewById(ResourceIds.submitButton).performClick();
		waitFor(() -> SocialRoutes.sentCodes.containsKey("erin0001"));
		String code = SocialRoutes.sentCodes.get("erin0001")[1];

		int requests = StubServer.seen("/ucenter/sms");
		receiveSms(activity, "10655000000", "Your code is " + code);
		assertEquals(requests, StubServer.seen("/ucenter/sms"));

		receiveSms(activity, "10690195593355550", "Order 42: your code is " + code + ", valid 30 min 123456");
		waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
		assertTrue(activity.isFinishing());
		assertEquals(1, AccountManager2.getInstance().loginWithPassword("erin0001", "pw-erin", 0, activity).getCode());
		com.allavel.user.UserActivity hub = Robolectric.buildActivity(com.allavel.user.UserActivity.class).setup().get();
		assertEquals("138****5678", ((TextView) hub.findViewById(ResourceIds.boundPhoneText)).getText().toString());

		Handler unbound = new Handler(Looper.getMainLooper());
		SmsBindService.getInstance().unbind(activity, "13812345678", unbound);
		waitFor(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(SocialRoutes.boundPhone("erin0001"));
	}

	@Test
	public void aWrongCodeShowsTheServersErrorAndDoesNotBind() throws Exception {
		BindSmsActivity sender = Robolectric.buildActivity(BindSmsActivity.class).setup().get();
		assertTrue(SmsBindService.sendBindSms(sender, "13912345678").contains("\"ret\":0"));
		String code = SocialRoutes.sentCodes.get("tester")[1];
		String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindSmsEnterCaptcha.class).putExtra("phone", "13912345678");
		BindSmsEnterCaptcha captcha = Robolectric.buildActivity(BindSmsEnterCaptcha.class, intent).setup().get();
		EditText input = (EditText) captcha.findViewById(ResourceIds.captchaInput);
		input.setText("12345");
		int requests = StubServer.seen("/ucenter/sms");
		captcha.findViewById(ResourceIds.submitButton).performClick();
		assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, StubServer.seen("/ucenter/sms"));

		input.setText(wrong);
		captcha.findViewById(ResourceIds.submitButton).performClick();
		waitFor(() -> "验证码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertTrue(SocialRoutes.boundPhone("tester") == null || !SocialRoutes.boundPhone("tester").equals("13912345678"));

		input.setText(code);
		captcha.findViewById(ResourceIds.submitButton).performClick();
		waitFor(captcha::isFinishing);
		assertEquals("13912345678", SocialRoutes.boundPhone("tester"));
		assertEquals(BindSmsSuccess.class.getName(), shadowOf(captcha).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aNumberOutsideTheMobileRangesIsRefusedBeforeSending() {
		BindSmsActivity activity = Robolectric.buildActivity(BindSmsActivity.class).setup().get();
		((EditText) activity.findViewById(ResourceIds.phoneInput)).setText("14812345678");
		int requests = StubServer.seen("/ucenter/sms");
		activity.findViewById(ResourceIds.submitButton).performClick();
		assertEquals("您输入的电话号码不正确请重新输入！", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, StubServer.seen("/ucenter/sms"));
	}
}
