/*
 * On cancel of the verification progress dialog, removes pending countdown ticks so that
 * ProgressHandler stops advancing.
 */
package com.allavel.user.sms;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final BindSmsActivity activity;

	CancelListener(BindSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.progressHandler.removeMessages(0);
	}
}
