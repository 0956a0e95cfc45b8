/*
 * Thread started by AsyncTaskRunner.execute that runs the task with the runner's params, then
 * posts either the task's result map to the success handler or the thrown exception to the error
 * handler, with the task's return code as the message code.
 */
package com.allavel.common.async;

import android.app.Activity;
import android.os.Message;

import java.util.Map;

/**
 * 后台线程执行类。
 */
final class WorkerThread extends Thread {

	final AsyncTaskRunner runner;

	WorkerThread(AsyncTaskRunner runner) {
		super();
		this.runner = runner;
	}

	@Override
	public final void run() {
		// Runs only if this is the runner's latest thread; execute records the id before calling
		// start.
		if (runner.threadId == this.getId()) {
			int msgType = 0;
			Map results = null;
			try {
				Activity activity = (runner.context instanceof Activity ? (Activity) runner.context : null);
				msgType = runner.task.run(activity, runner.params);
				results = runner.task.getResults();
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = Message.obtain(runner.errorHandler);
				msg.obj = e;
				// msgType is still 0 here, because the task threw before returning a code.
				msg.what = msgType;
				msg.sendToTarget();
				return;
			}
			Message msg = Message.obtain(runner.successHandler);
			msg.obj = results;
			msg.what = msgType;
			msg.sendToTarget();
		}
	}

}
