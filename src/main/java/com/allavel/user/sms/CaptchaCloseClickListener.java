/*
 * Finishes the captcha-entry screen when its close button is clicked, without verifying anything.
 */
package com.allavel.user.sms;

import android.view.View;

final class CaptchaCloseClickListener implements View.OnClickListener {
	final BindSmsEnterCaptcha captcha;

	CaptchaCloseClickListener(BindSmsEnterCaptcha captcha) {
		this.captcha = captcha;
	}

	@Override
	public void onClick(View v) {
		this.captcha.finish();
	}

}
