/*
 * Main-thread handler that receives the exception a WorkerThread caught, closes the loading dialog
 * when the runner has a message, and passes the exception to the error listener along with the
 * runner's context if that context is an Activity.
 */
package com.allavel.common.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 异步调用错误回调方法Handler。
 */
final class ErrorHandler extends Handler {

	final AsyncTaskRunner runner;

	ErrorHandler(AsyncTaskRunner runner) {
		super();
		this.runner = runner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (runner.message != null) {
			runner.loadingDialog.dismiss();
		}
		Exception exception = (Exception) msg.obj;
		if (runner.errorListener != null) {
			Activity activity = null;
			try {
				// Exceptions thrown by the listener are only printed, so they do not leave the
				// message loop.
				activity = (runner.context instanceof Activity ? (Activity) runner.context : null);
				runner.errorListener.onError(activity, exception);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
	}

}
