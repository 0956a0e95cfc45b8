/*
 * Shows the prepaid activity's progress dialog on what 0 and hides it on what 1. Other codes are
 * ignored, and so is every message while the current thread is interrupted.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;

final class PrepaidHandler extends Handler {
	final PrepaidActivity activity;

	PrepaidHandler(PrepaidActivity prepaidActivity) {
		this.activity = prepaidActivity;
	}

	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted())
			switch (msg.what) {
			case 1:
				activity.progressDialog.hide();
				break;
			case 0:
				activity.progressDialog.show();
			default:
				break;
			}
		super.handleMessage(msg);
	}

}
