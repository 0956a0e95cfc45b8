/*
 * Watches incoming SMS while BindSmsActivity is resumed. For messages from one fixed sender, it
 * pulls out a six-digit code and verifies it together with the number currently typed in the phone
 * field.
 */
package com.allavel.user.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;

import com.allavel.ResourceIds;
import com.allavel.common.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SmsReceiver extends BroadcastReceiver {
	final BindSmsActivity activity;

	SmsReceiver(BindSmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent) {
		
		Logger.verbose("smsReceiver", "\u83b7\u53d6\u77ed\u606f\u6d88\u606f\u2026\u2026");

		Bundle bundle = intent.getExtras();
		// The pdus extra holds one raw PDU per message part, and each one is decoded separately.
		Object[] objs = (Object[]) bundle.get("pdus");
		SmsMessage[] messages = new SmsMessage[objs.length];
		for (int i = 0; i < objs.length; i++) {
			messages[i] = SmsMessage.createFromPdu((byte[]) objs[i]);

			if (!messages[i].getOriginatingAddress().equals(
					"10690195593355550")) {
				continue;
			}
			
			// 手机号码
			String phone = ((EditText)activity
					.findViewById(ResourceIds.phoneInput)).getText().toString();
			
			// 短信内容
			String msg = messages[i].getMessageBody();
			
			if(msg != null) {
				// 验证码
				String captcha = null;
				// find takes the first run of six digits anywhere in the body, so "code 1234567"
				// yields 123456. With no match, captcha stays null and verifyCaptcha is still
				// called.
				Pattern pattern = Pattern.compile("\\d{6}");
				
				Matcher matcher = pattern.matcher(msg);
				if(matcher.find()) {
					captcha = matcher.group(0);
				}
				
				try {
					activity.verifyCaptcha(phone, captcha);
				} catch (Exception e) {
				}
				
			}
		}
	}
}
