/*
 * Handles the verify reply for the captcha-entry screen on the UI thread, parsing the JSON text
 * and acting on its ret field.
 */
package com.allavel.user.sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.allavel.common.CodecUtil;
import org.json.JSONException;
import org.json.JSONObject;

final class CaptchaHandler extends Handler {
	final BindSmsEnterCaptcha captcha;
	
	CaptchaHandler(BindSmsEnterCaptcha captcha) {
		this.captcha = captcha;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The spinner is cancelled first, so it closes even when the reply is null or cannot be
		// parsed.
		this.captcha.progressDialog.cancel();
		
		String result = (String)msg.obj;
		if (result != null) {
			try {
				int ret = 0;
				JSONObject params = new JSONObject(result);
				// 请求状态
				ret = params.getInt("ret");
				// Only what 0 is handled, which is the code CaptchaVerifyThread sends. A ret of 0
				// opens the success screen with the phone from the intent and finishes this
				// screen; a ret of 1 shows the gbk-decoded msg; any other value changes nothing.
				switch (msg.what) {
					// 验证验证码后的回调
					case 0: {
						// 成功
						if (ret == 0) {
							Intent intent = new Intent();
							intent.setClass(captcha, BindSmsSuccess.class);
							intent.putExtra("phone", captcha.phone);
							captcha.startActivity(intent);
							captcha.finish();
						}
						// 失败提示
						else if(ret == 1) {
							String msgTip = params.getString("msg");
							captcha.createMessageDialog(CodecUtil.urlDecodeWith(msgTip, "gbk")).show();
						}
						break;
					}
				}
			}
			catch(JSONException e) {
				
			}
		}
		
		super.handleMessage(msg);
	}
}
