/*
 * Timer task that increments the shared tick counter and posts its new value, as the message's
 * what field, to the activity's handler.
 */
package com.valronor.adsdk;

import android.os.Message;

import java.util.TimerTask;

final class CounterTask extends TimerTask {

	private ADFSView activity;

	CounterTask(ADFSView activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		ADFSView.tickCount++;
		msg.what = ADFSView.tickCount;
		activity.messageHandler.sendMessage(msg);
	}
}
