/*
 * Confirm handler for the share credentials dialog. It reads the name and password from the
 * dialog's view, and shows a toast and stops if either is blank. Otherwise it runs ShareTask for
 * the chosen shareType in an AsyncTaskRunner and routes the outcome to ShareResultCallback or
 * ShareErrorCallback; those classes get this listener so they can reach the activity.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

final class ShareDialogConfirmListener implements
		DialogInterface.OnClickListener {
	
	final ShareListActivity activity;
	private final View dialogView;
	private final int shareType;

	/**
	 * shareType is fixed when the dialog is built and is passed unchanged to ShareTask.
	 */
	ShareDialogConfirmListener(ShareListActivity activity, View dialogView, int shareType) {
		this.activity = activity;
		this.dialogView = dialogView;
		this.shareType = shareType;
	}

	@Override
	public final void onClick(DialogInterface i, int j) {
		EditText user = (EditText) dialogView
				.findViewById(ResourceIds.dN);
		EditText password = (EditText) dialogView
				.findViewById(ResourceIds.bt);

		String nameStr = user.getText().toString();
		String passwordStr = password.getText().toString();

		// Whitespace-only input is rejected; a password of three spaces, for example, shows the
		// toast and starts no task.
		if (nameStr == null || nameStr.trim().length() == 0
				|| passwordStr == null || passwordStr.trim().length() == 0) {
			Toast.makeText(activity.activity,
					activity.getString(StringIds.bw),
					Toast.LENGTH_SHORT).show();
			return;
		}

		AsyncTaskRunner bindTask = new AsyncTaskRunner(
				activity.activity);
		bindTask.setMessage("分享提交中,请稍等...");
		bindTask.setTask(new ShareTask(this, shareType, nameStr, passwordStr));
		bindTask.setOnResultListener(new ShareResultCallback(this));
		bindTask.setOnErrorListener(new ShareErrorCallback(this));
		bindTask.execute();
	}
}
