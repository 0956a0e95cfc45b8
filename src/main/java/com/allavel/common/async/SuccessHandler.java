/*
 * Main-thread handler that receives the result map a WorkerThread posted, closes the loading
 * dialog when the runner has a message, and passes the map to the result listener along with the
 * runner's context if that context is an Activity.
 */
package com.allavel.common.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 异步调用回调处理Handler。
 */
final class SuccessHandler extends Handler {

	final AsyncTaskRunner runner;

	SuccessHandler(AsyncTaskRunner runner) {
		super();
		this.runner = runner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (runner.message != null) {
			runner.loadingDialog.dismiss();
		}
		Map results = (Map) msg.obj;
		// Without a result listener or a task, the results are dropped; a listener exception is
		// only printed.
		if (runner.successListener != null && runner.task != null) {
			Activity activity = null;
			try {
				activity = (runner.context instanceof Activity ? (Activity) runner.context : null);
				runner.successListener.onResult(activity, results);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
	}

}
