package com.allavel.common.async;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.allavel.common.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>异步执行。</p>
 */
public final class AsyncTaskRunner {

	Handler errorHandler;

	Handler successHandler;

	BackgroundTask task;

	ResultListener successListener;

	ErrorListener errorListener;

	Context context;

	/**
	 * Only the worker whose id matches this value runs its task, so starting a new execute makes
	 * any earlier worker skip its work.
	 */
	long threadId = -1;

	LoadingDialog loadingDialog;

	Map params = new HashMap();
	
	/**
	 * 运行时显示的提示信息。
	 */
	String message;

	/**
	 * 获取应用上下文。
	 * 
	 * @param context
	 *            上下文。
	 */
	public AsyncTaskRunner(Context context) {
		// Both handlers are created here, so they attach to the looper of the thread that
		// constructs the runner; build it on the UI thread so callbacks land there.
		errorHandler = new ErrorHandler(this);
		successHandler = new SuccessHandler(this);
		this.context = context;
	}

	/**
	 * <p>
	 * 异步执行。
	 * </p>
	 * <p>
	 * 调用此方法之前，请确认在此之前实现了至少实现了ResultListener和Run方法，同时设置了后台运行线程类。
	 * </p>
	 */
	public final void execute() {
		// Without a result listener or a task, execute silently does nothing and no dialog is
		// shown.
		if (successListener == null || task == null) {
			return;
		}

		// The loading dialog is shown only when a message is set and the context is an Activity.
		if (this.message != null && context instanceof Activity) {
			Activity activity = (Activity) context;
			loadingDialog = new LoadingDialog(message, activity);
			loadingDialog.show();
		}

		WorkerThread t = new WorkerThread(this);
		// The id is recorded before start so the new worker sees itself as the current one.
		threadId = t.getId();
		t.start();
	}

	/**
	 * <p>
	 * 设置异步执行结果回调接口。
	 * </p>
	 * <p>
	 * 当你需要异步执行一个方法且等待执行结果来更新UI时，你需要实现这个接口。它会在异步执行完后从主线程中被调用。
	 * </p>
	 * 
	 * @param listener
	 *            回调方法。
	 */
	public final void setOnResultListener(ResultListener listener) {
		// Null is ignored, so a listener once set cannot be cleared through this setter.
		if (listener != null) {
			this.successListener = listener;
		}
	}

	/**
	 * <p>
	 * 设置异常回调方法。
	 * </p>
	 * 
	 * @param listener
	 *            回调方法。
	 */
	public final void setOnErrorListener(ErrorListener listener) {
		if (listener != null) {
			this.errorListener = listener;
		}
	}

	/**
	 * <p>
	 * 设置异步执行方法的实现类。
	 * </p>
	 * <p>
	 * 你需要在其中实现需要在后台线程中执行子方法。
	 * </p>
	 * 
	 * @param task
	 *            线程执行实现类。
	 */
	public final void setTask(BackgroundTask task) {
		if (task != null) {
			this.task = task;
		}
	}

	/**
	 * <p>
	 * 设置运行是显示的提示信息。
	 * </p>
	 * 
	 * @param message
	 *            提示信息语句。
	 */
	public final void setMessage(String message) {
		// A null message disables the loading dialog for the next execute.
		this.message = message;
	}

	/**
	 * <p>向任务添加参数。</p>
	 * 
	 * @param key 参数key值。
	 * @param value 参数值。
	 */
	public final void addParam(String key, Object value) {
		this.params.put(key, value);
	}
}
