/*
 * Runs examineCaptcha for a code read from SMS, off the UI thread. It posts the reply to
 * resultHandler as what 1, which ResultHandler treats as a verify result.
 */
package com.allavel.user.sms;

/**
 * 验证线程，调用验证服务
 */
final class ExamineThread extends Thread {
	final BindSmsActivity activity;
	
	private final String phone;
	private final String captcha;
	
	ExamineThread(BindSmsActivity activity, String phone, String captcha) {
		this.activity = activity;
		this.phone = phone;
		this.captcha = captcha;
	}
	
	@Override
	public void run()
	{
		String result = SmsBindService.getInstance().examineCaptcha(phone, captcha);
		this.activity.resultHandler.obtainMessage(1, result).sendToTarget();
	}
}
