/*
 * Validates the registration form of UserRegActivity and starts the register request. The checks
 * run in a fixed order and stop at the first failure: agreement (dialog 2), blank fields, username
 * format by UserNameValidator, then matching passwords. If all pass, an AsyncTaskRunner runs
 * RegisterTask, with RegisterSuccessHandler for the result and RegisterErrorHandler for failures.
 */
package com.allavel.user;

import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

final class RegisterButtonListener implements View.OnClickListener {
	final UserRegActivity activity;

	RegisterButtonListener(UserRegActivity userRegActivity) {
		activity = userRegActivity;
	}

	@Override
	public final void onClick(View v) {
		AutoCompleteTextView nameEditText = (AutoCompleteTextView) activity
				.findViewById(ResourceIds.usernameEdit);
		EditText psswordEditText = (EditText) activity
				.findViewById(ResourceIds.passwordEdit);
		EditText rePsswordEditText = (EditText) activity
				.findViewById(ResourceIds.confirmPasswordEdit);

		String username = nameEditText.getText().toString();
		String password = psswordEditText.getText().toString();
		String repassword = rePsswordEditText.getText().toString();
		// Logs only the agreement flag, before any check runs.
		Log.v(activity.logTag, (new StringBuilder())
				.append(activity.agreed).toString());
		// Agreement is checked first here, whereas BindButtonListener checks it last.
		if (!activity.agreed) {
			activity.showDialog(2);
		} else if (username == null || username.trim().length() == 0
				|| password == null || password.trim().length() == 0
				|| repassword == null || repassword.trim().length() == 0) {
			Toast mTast = Toast.makeText(activity.selfActivity,
					activity.getString(StringIds.registerFieldsRequired),
					Toast.LENGTH_SHORT);
			mTast.show();
		} else if (!UserNameValidator.isValidUsername(username)) {
			Toast mTast = Toast.makeText(activity.selfActivity,
					activity.getString(StringIds.invalidUsername), Toast.LENGTH_SHORT);
			mTast.show();
		} else if (!password.trim().equals(repassword.trim())) {
			Toast mTast = Toast.makeText(activity.selfActivity,
					activity.getString(StringIds.passwordsDiffer),
					Toast.LENGTH_SHORT);
			mTast.show();
		} else {
			AsyncTaskRunner runner = new AsyncTaskRunner(activity.selfActivity);

			runner.setMessage("注册中,请稍等...");
			runner.setTask(new RegisterTask(this, username, password));
			// RegisterSuccessHandler takes the password before the username, the reverse of the
			// order RegisterTask uses.
			runner.setOnResultListener(new RegisterSuccessHandler(this,
					password, username));
			runner.setOnErrorListener(new RegisterErrorHandler(this));
			runner.execute();
		}
	}
}
