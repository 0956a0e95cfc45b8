/*
 * Runs sendBindSms off the UI thread, passing the screen for device lookups, and posts the reply
 * to resultHandler as what 0.
 */
package com.allavel.user.sms;

/**
 * 发送短信线程，调用发送短信服务
 */
final class SendSmsThread extends Thread {
	final BindSmsActivity activity;
	
	private final String phone;

	SendSmsThread(BindSmsActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	public void run()
	{
		String result = SmsBindService.getInstance().sendBindSms(this.activity.activity, phone);
		this.activity.resultHandler.obtainMessage(0, result).sendToTarget();
	}
}
