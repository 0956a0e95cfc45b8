/*
 * Drives the timed progress dialog. Each message adds one tick and schedules the next one 300 ms
 * later, so a full run of 100 ticks takes about 30 seconds before the captcha-entry screen opens
 * with the typed phone number.
 */
package com.allavel.user.sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.allavel.ResourceIds;

final class ProgressHandler extends Handler {
	final BindSmsActivity activity;

	ProgressHandler(BindSmsActivity paramBindSmsActivity) {
		this.activity = paramBindSmsActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// This is the stopping point. Removing the queued what-0 messages elsewhere halts the loop
		// before it gets here.
		if (this.activity.progress == 100) {
			this.activity.progressDialog.dismiss();

			String phone = ((EditText) this.activity
					.findViewById(ResourceIds.phoneInput)).getText().toString();

			Intent intent = new Intent();
			intent.setClass(this.activity.activity, BindSmsEnterCaptcha.class);
			intent.putExtra("phone", phone);
			this.activity.startActivity(intent);
			this.activity.finish();
		} else {
			BindSmsActivity activity = this.activity;
			activity.progress = (1 + activity.progress);
			this.activity.progressDialog.incrementProgressBy(1);
			this.activity.progressHandler.sendEmptyMessageDelayed(0, 300L);
		}
	}
}
