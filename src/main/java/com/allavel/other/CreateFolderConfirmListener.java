/*
 * Handles the OK button of the new-folder name prompt. When the typed name is not blank, it runs
 * the folder-creation task under a progress runner and wires its success and error callbacks.
 */
package com.allavel.other;

import android.content.DialogInterface;
import android.widget.EditText;

import com.allavel.common.async.AsyncTaskRunner;

final class CreateFolderConfirmListener implements DialogInterface.OnClickListener {
	final FolderPickerDialog dialog;
	private final EditText input;

	CreateFolderConfirmListener(FolderPickerDialog dialog, EditText input) {
		this.dialog = dialog;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A blank or whitespace-only name starts no task, and the alert closes without any
		// message.
		if(input.getText().toString() != null && input.getText().toString().trim().length() != 0){
			AsyncTaskRunner taskRunner = new AsyncTaskRunner(this.dialog.context);
			taskRunner.setMessage("正在新建...");
			taskRunner.setTask(new CreateFolderTask(this, input));
			taskRunner.setOnResultListener(new CreateFolderSuccessCallback(this));
			taskRunner.setOnErrorListener(new CreateFolderErrorCallback(this));
			taskRunner.execute();
		}
	}

}
