/*
 * Row button handler that opens DownloadExploreListActivity for one task, passing its chapter file
 * paths, download directory and task id as extras.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.allavel.common.DownloadTask2;

import java.io.File;
import java.util.ArrayList;

final class ExploreClickListener implements View.OnClickListener {
	
	final DownloadTaskAdapter adapter;
	private final DownloadTask2 task;
	/**
	 * Dialog handler built for this task that opens the chapter file picked by index.
	 */
	final DialogInterface.OnClickListener dialogListener;
	
	ExploreClickListener(DownloadTaskAdapter adapter, DownloadTask2 task) {
		this.adapter = adapter;
		this.task = task;
		this.dialogListener = new OpenFileDialogListener(this, task);
	}
	
	@Override
	public final void onClick(View v) {
		File f = new File(task.getDirectory());
		ArrayList<String> filenames = task.getChapterFilePaths();
		Intent intent = new Intent();
        intent.setClass(adapter.activity, DownloadExploreListActivity.class);
        intent.putStringArrayListExtra("filenames", filenames);
        intent.putExtra("taskDownloadDir", task.getDirectory());
        intent.putExtra("taskId", task.getTaskId());
		adapter.activity.startActivity(intent);
	}
}
