/*
 * Negative-button handler for the message dialog in BindSmsActivity. Clicking it just cancels that
 * dialog and leaves the screen as it was.
 */
package com.allavel.user.sms;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final BindSmsActivity activity;

	DialogCancelListener(BindSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}
}
