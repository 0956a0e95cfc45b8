/*
 * Confirm button of the delete-download dialog. It runs the deletion in the background through an
 * AsyncTaskRunner that shows a progress message. The outcome is handed to the success callback,
 * which refreshes the screen, or to the error callback, which shows a toast.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.common.DownloadTask2;
import com.allavel.common.async.AsyncTaskRunner;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	final DeleteDownloadClickListener deleteListener;
	private final DownloadTask2 item;
	
	DeleteConfirmClickListener(DeleteDownloadClickListener deleteListener, DownloadTask2 item) {
		this.deleteListener = deleteListener;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The background task calls deleteTask on the activity's sharer, so the delete is only
		// started when a sharer exists.
		if (deleteListener.adapter.activity.sharer != null) {
			AsyncTaskRunner task = new AsyncTaskRunner(deleteListener.adapter.activity);
			task.setMessage("正在删除下载任务...");
			task.setTask(new DeleteDownloadTask(this, item));
			task.setOnResultListener(new DeleteDownloadSuccessCallback(this));
			task.setOnErrorListener(new DeleteDownloadErrorCallback(this));
			task.execute();
		}
	}
}
