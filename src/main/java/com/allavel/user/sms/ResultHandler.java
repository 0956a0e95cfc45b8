/*
 * Receives both server replies for BindSmsActivity on the UI thread and tells them apart by
 * msg.what: 0 comes from SendSmsThread and 1 from ExamineThread. Each reply is JSON text whose ret
 * field decides the outcome.
 */
package com.allavel.user.sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.allavel.ResourceIds;
import com.allavel.common.CodecUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证结果回调
 */
final class ResultHandler extends Handler {
	final BindSmsActivity activity;

	ResultHandler(BindSmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String result = (String)msg.obj;
		if (result != null) {
			try {
				int ret = 0;
				JSONObject params = new JSONObject(result);
				// 请求状态
				ret = params.getInt("ret");
				// A send reply with ret 0 does nothing here, so the countdown keeps running toward
				// the captcha-entry screen. Only ret 1 stops it and shows the server message.
				switch (msg.what) {
					// 创建短信验证请求后的回调
					case 0: {
						// 失败
						if(ret == 1) {
							this.activity.progressHandler.removeMessages(0);
							this.activity.progressDialog.dismiss();
							String msgTip = params.getString("msg");
							this.activity.createMessageDialog(CodecUtil.urlDecodeWith(msgTip, "gbk")).show();
						}
						break;
					}
					// 验证验证码后的回调
					case 1: {
						// A verify reply stops the countdown and closes the dialog whatever ret
						// is, so a rejected code leaves the user on this screen with the message.
						this.activity.progressHandler.removeMessages(0);
						this.activity.progressDialog.dismiss();
						// 成功
						if (ret == 0) {
							String phone = ((EditText)this.activity
									.findViewById(ResourceIds.phoneInput)).getText().toString();
		
							Intent intent = new Intent();
							intent.setClass(this.activity.activity, BindSmsSuccess.class);
							intent.putExtra("phone", phone);
							this.activity.startActivity(intent);
							this.activity.finish();
						}
						// 失败提示
						else if(ret == 1) {
							String msgTip = params.getString("msg");
							this.activity.createMessageDialog(CodecUtil.urlDecodeWith(msgTip, "gbk")).show();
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
