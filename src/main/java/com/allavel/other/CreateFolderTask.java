/*
 * Creates the typed folder under the picker's current path off the UI thread. It reports an
 * outcome code under "result" and the full path under "newPath".
 */
package com.allavel.other;

import android.content.Context;
import android.widget.EditText;

import java.io.File;
import java.util.Map;

import com.allavel.common.async.BackgroundTask;

final class CreateFolderTask extends BackgroundTask {

	final CreateFolderConfirmListener owner;
	private final EditText input;

	CreateFolderTask(CreateFolderConfirmListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	// result: 0 created, 1 failed, 2 already exists
	public int run(Context context, Map arg1) {
		int result = 1;
		String newPath = owner.dialog.currentPath + "/"
				+ input.getText().toString().trim();
		File file = new File(newPath);
		if (file.exists()) {
			result = 2;
		} else {
			// mkdirs also creates missing parents. If it reports success but the folder still does
			// not exist, the code stays 1.
			boolean success = file.mkdirs();
			if (success) {
				if (file.exists()) {
					result = 0;
				}
			} else {
				result = 1;
			}
		}
		putResult("result", result);
		putResult("newPath", newPath);
		return 0;
	}
}
