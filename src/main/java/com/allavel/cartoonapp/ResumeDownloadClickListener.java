/*
 * Row button that restarts a download task that has not completed. A failed task is resumed on an
 * AsyncTaskRunner, whose success callback relabels this button. Any other task is started directly
 * on the UI thread, and the button text is set to label_resume_download right away.
 */
package com.allavel.cartoonapp;

import android.view.View;
import android.widget.Button;

import com.allavel.common.DownloadTask2;
import com.allavel.common.async.AsyncTaskRunner;

final class ResumeDownloadClickListener implements View.OnClickListener {
	final DownloadTaskAdapter adapter;
	private final DownloadTask2 item;
	private final Button button;
	
	ResumeDownloadClickListener(DownloadTaskAdapter adapter, DownloadTask2 item, Button button) {
		this.adapter = adapter;
		this.item = item;
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		//开启下载任务
		if (adapter.activity.sharer != null && !item.isCompleted()) {
			if (item.isFailed()) {
				AsyncTaskRunner task = new AsyncTaskRunner(adapter.activity);
				task.setMessage("开启续传...");
				task.setTask(new ResumeDownloadTask(this, item));
				task.setOnResultListener(new ResumeDownloadSuccessCallback(this, button));
				task.setOnErrorListener(new ResumeDownloadErrorCallback(this));
				task.execute();
			} else {
				button.setText(R.string.label_resume_download);
				adapter.activity.sharer.startTask(item);
			}
		}
	}
}
