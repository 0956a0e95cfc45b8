/*
 * Confirms unbinding of one share account. On the dialog click it runs an UnbindTask in the
 * background under a progress message. The task's result goes to UnbindSuccessCallback and any
 * error to UnbindFailureCallback, each holding this listener to reach the unbind screen.
 */
package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.common.async.AsyncTaskRunner;

final class ShareUnbindListener implements DialogInterface.OnClickListener {

	final ShareUnbindActivity activity;
	/**
	 * The row index of the account chosen for unbinding. It is passed unchanged to UnbindTask.
	 */
	private final int position;
	
	ShareUnbindListener(ShareUnbindActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// A new runner is built on each click, so each confirmation starts its own request.
		AsyncTaskRunner taskRunner = new AsyncTaskRunner(activity.activity);
		
		taskRunner.setMessage("解绑提交中,请稍等...");
		
		taskRunner.setTask(new UnbindTask(this, position));
		
		UnbindSuccessCallback callback = new UnbindSuccessCallback(this);
		
		taskRunner.setOnResultListener(callback);
		taskRunner.setOnErrorListener(new UnbindFailureCallback(this));
		
		taskRunner.execute();
	}
	
}
