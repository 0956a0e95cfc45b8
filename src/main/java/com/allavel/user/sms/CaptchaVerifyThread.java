/*
 * Worker thread that runs the blocking examineCaptcha call off the UI thread. It posts the reply,
 * which is null when no username is set, to the captcha screen's handler as what 0.
 */
package com.allavel.user.sms;

/**
 * 验证码校验的请求线程
 * 调用SmsBindService.getInstance().examineCaptcha(phone, captcha)
 * 获取结果
 */
final class CaptchaVerifyThread extends Thread {
	final BindSmsEnterCaptcha captcha;
	
	private final String phone;
	private final String keycode;
	
	CaptchaVerifyThread(BindSmsEnterCaptcha captcha, String phone, String keycode) {
		this.captcha = captcha;
		this.phone = phone;
		this.keycode = keycode;
	}

	@Override
	public void run() {
		String ret = SmsBindService.getInstance().examineCaptcha(phone, keycode);
		this.captcha.handler.obtainMessage(0, ret).sendToTarget();
	}

}
