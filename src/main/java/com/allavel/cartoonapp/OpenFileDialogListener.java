/*
 * Dialog item handler that opens the chapter file at the tapped index with an app that views
 * video. If the file is missing, it shows a toast with the file name.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.allavel.common.DownloadTask2;
import com.allavel.common.Logger;

import java.io.File;
import java.util.ArrayList;

final class OpenFileDialogListener implements DialogInterface.OnClickListener {
	final ExploreClickListener parent;
	OpenFileDialogListener(ExploreClickListener parent, DownloadTask2 task) {
		this.parent = parent;
		this.task = task;
	}
	private final DownloadTask2 task;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.debug("DIALOG", "DISMISS");
		ArrayList<String> filePaths = task.getChapterFilePaths();
		// which indexes the task's chapter paths, so the dialog items must list them in the same
		// order. An index past the end of the list throws.
		File f = new File(filePaths.get(which));
		if (f.exists()) {
			Intent intent = new Intent();
			intent.setDataAndType(Uri.fromFile(f), "video/*");
			intent.setAction(Intent.ACTION_VIEW);
			parent.adapter.activity.startActivity(intent);
		} else {
			Toast.makeText(parent.adapter.activity, f.getName() + parent.adapter.activity.getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
		}		
	}
		
}
