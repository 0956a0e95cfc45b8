/*
 * Handles the main login button. It reads the username and password from UserLoginActivity and
 * checks that neither is blank. If both are filled, it runs LoginTaskWorker through an
 * AsyncTaskRunner. LoginSuccessHandler2 then reads the "UserResult" that the worker stores, and
 * LoginNetworkErrorHandler reports failures.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

final class LoginButtonListener2 implements View.OnClickListener {
	final UserLoginActivity activity;

	LoginButtonListener2(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		AutoCompleteTextView nameEditText = (AutoCompleteTextView) activity
				.findViewById(ResourceIds.usernameEdit);
		EditText psswordEditText = (EditText) activity
				.findViewById(ResourceIds.passwordEdit);
		String username = nameEditText.getText().toString();
		String password = psswordEditText.getText().toString();
		// Pending credentials are stored before validation, so even blank input replaces the
		// previous values.
		activity.pendingUsername = username;
		activity.pendingPassword = password;
		if (username == null || username.trim().length() == 0
				|| password == null || password.trim().length() == 0) {
			Toast toast = Toast.makeText(activity.selfActivity,
					activity.getString(StringIds.loginFieldsRequired), Toast.LENGTH_SHORT);
			toast.show();
		} else {
			AsyncTaskRunner runner = new AsyncTaskRunner(activity.selfActivity);
			runner.setMessage("登录中,请稍等...");
			runner.setTask(new LoginTaskWorker(this, username, password));
			runner.setOnResultListener(new LoginSuccessHandler2(this));
			runner.setOnErrorListener(new LoginNetworkErrorHandler(this));
			runner.execute();
		}
	}
}
