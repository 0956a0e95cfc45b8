/*
 * Submit button of UserBindShareActivity. It reads the username, password and confirmation, checks
 * them, and runs BindShareTask behind a progress message with BindShareResultCallback and
 * BindShareErrorCallback attached.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

final class BindShareSubmitListener implements View.OnClickListener {
	final UserBindShareActivity activity;

	BindShareSubmitListener(UserBindShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AutoCompleteTextView usernameView = (AutoCompleteTextView) activity
				.findViewById(ResourceIds.bindUsername);
		EditText passwordView = (EditText) activity.findViewById(ResourceIds.bindPassword);
		EditText confirmPasswordView = (EditText) activity.findViewById(ResourceIds.bindConfirmPassword);
		String username = usernameView.getText().toString();
		String password = passwordView.getText().toString();
		String confirmPassword = confirmPasswordView.getText().toString();
		// If any of the three fields is blank after trim, the click stops here with the
		// bindEmptyInput toast, before the passwords are compared.
		if (username == null || username.trim().length() == 0 || password == null ||
				password.trim().length() == 0 || confirmPassword == null ||
				confirmPassword.trim().length() == 0) {
			Toast.makeText(activity.activity, activity.getString(StringIds.bindEmptyInput), 0).show();
		} else {
			// Passwords are compared after trimming, so "abc " matches "abc". The untrimmed
			// username and password are still what the task receives.
			if (!password.trim().equals(confirmPassword.trim()))
				Toast.makeText(activity.activity, activity.getString(StringIds.passwordMismatch), 0).show();
			else {
				// A new runner is built for each click, so each valid tap starts its own request.
				AsyncTaskRunner taskRunner = new AsyncTaskRunner(activity.activity);
				taskRunner.setMessage("绑定中,请稍等...");
				taskRunner.setTask(new BindShareTask(this, username, password));
				taskRunner.setOnResultListener(new BindShareResultCallback(this));
				taskRunner.setOnErrorListener(new BindShareErrorCallback(this));
				taskRunner.execute();
			}
		}
	}
}
