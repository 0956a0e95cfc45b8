/*
 * On each Timer tick, posts the countdown update to the activity's handler, so it runs on the
 * handler's thread instead of the Timer thread.
 */
package com.jallatix.android;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
	private JallaTixActivity activity;

	ProgressTask(JallaTixActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.handler.post(this.activity.updateTask);
	}
}
