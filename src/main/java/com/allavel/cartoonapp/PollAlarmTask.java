/*
 * Polls requestUserNotify on the receiver up to 36 times. After each null result or exception it
 * sleeps ten minutes, so the run lasts about six hours at most. The first non-null result, or null
 * if none came, is stored under result.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import java.util.Map;

import com.allavel.common.async.BackgroundTask;

final class PollAlarmTask extends BackgroundTask {
	final AlarmReceiver receiver;

	PollAlarmTask(AlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final int run(Context ctx, Map params) {
		int ret = 0;
		String result = null;
		for (int i = 0; i < 36; i++) {
			try {
				result = receiver.requestUserNotify();
				if (result != null) {
					break;
				}
			} catch (Exception e) {
				// retry after the delay below
			}
			try {
				Thread.sleep(10*60*1000);
			} catch (InterruptedException e) {
				// An interrupt only cuts the current wait short and moves on to the next attempt.
				continue;
			}
		}

		putResult("result", result);
		return ret;
	}
}
