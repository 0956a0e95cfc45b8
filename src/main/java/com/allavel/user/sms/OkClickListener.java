package com.allavel.user.sms;

import android.content.DialogInterface;

/**
 * Closes the message dialog of the code-entry screen, so the user can type the code again.
 */
final class OkClickListener implements DialogInterface.OnClickListener {
	final BindSmsEnterCaptcha captcha;

	OkClickListener(BindSmsEnterCaptcha captcha) {
		this.captcha = captcha;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
