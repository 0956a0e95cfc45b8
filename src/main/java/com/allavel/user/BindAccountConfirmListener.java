/*
 * Positive button of the username and password dialog built by ShareBindClickListener. It reads
 * both fields from the inflated form. If both are filled, it runs BindAccountTask behind a
 * progress message, with BindAccountCallback and BindAccountErrorCallback attached.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

final class BindAccountConfirmListener
		implements DialogInterface.OnClickListener {
	final ShareBindClickListener owner;
	private final View dialogView;

	BindAccountConfirmListener(ShareBindClickListener owner, View dialogView) {
		this.owner = owner;
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EditText usernameView = (EditText) dialogView
				.findViewById(ResourceIds.kaixinUsername);
		EditText passwordView = (EditText) dialogView
				.findViewById(ResourceIds.kaixinPassword);
		String username = usernameView.getText().toString();
		String password = passwordView.getText().toString();
		// A field counts as blank when it is empty after trim, so "  " is rejected. The untrimmed
		// text is what gets sent, so " bob " reaches the task as " bob ".
		if (username == null || username.trim().length() == 0 || password == null ||
				password.trim().length() == 0)
			Toast.makeText(owner.activity.activity, owner.activity.getString(StringIds.kaixinEmptyInput), 0).show();
		else {
			AsyncTaskRunner taskRunner = new AsyncTaskRunner(owner.activity.activity);
			taskRunner.setMessage("绑定中,请稍等...");
			taskRunner.setTask(new BindAccountTask(this, username, password));
			taskRunner.setOnResultListener(new BindAccountCallback(this));
			taskRunner.setOnErrorListener(new BindAccountErrorCallback(this));
			taskRunner.execute();
		}
	}
}
