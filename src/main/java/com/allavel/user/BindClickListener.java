/*
 * Handles the bind button of BindExistUserActivity. It reads the username and password fields and
 * rejects blank input with a toast. Otherwise it runs BindRequestTask in an AsyncTaskRunner that
 * shows a progress message. BindSuccessCallback then consumes the task's result, and failures go
 * to BindFailureIgnoreCallback, which does nothing.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;

final class BindClickListener implements View.OnClickListener {

	final BindExistUserActivity activity;

	BindClickListener(BindExistUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AutoCompleteTextView bind_username = (AutoCompleteTextView) activity
				.findViewById(ResourceIds.bind_username);
		EditText bind_password = (EditText) activity
				.findViewById(ResourceIds.bind_password);

		String ksusername = bind_username.getText().toString();
		String kspassword = bind_password.getText().toString();

		// Whitespace-only input counts as empty, so "  " trims to length 0 and only shows the
		// toast; values that pass are sent on untrimmed.
		if (ksusername == null || ksusername.trim().length() == 0
				|| kspassword == null || kspassword.trim().length() == 0) {
			Toast.makeText(activity.self,
					activity.getString(StringIds.username_password_empty), Toast.LENGTH_SHORT)
					.show();
		} else {
			Logger.verbose("USERANDPWD_DIALOG", "ksusername:" + ksusername);

			AsyncTaskRunner binduser_task = new AsyncTaskRunner(activity.self);
			binduser_task.setMessage("绑定中,请稍等...");

			binduser_task.setTask(new BindRequestTask(this, ksusername,
					kspassword));

			binduser_task.setOnResultListener(new BindSuccessCallback(this,
					ksusername, kspassword));
			binduser_task
					.setOnErrorListener(new BindFailureIgnoreCallback(this));

			binduser_task.execute();
		}
	}

}
