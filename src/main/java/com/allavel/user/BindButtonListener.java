/*
 * Validates the registration-and-bind form of UserRegBindActivity when its button is clicked, then
 * runs the bind off the UI thread. The checks stop at the first failure with a toast or a dialog,
 * so nothing is sent until all of them pass. On success an AsyncTaskRunner gets a BindTask for the
 * work, a RegisterCallback for the result and a RegisterErrorHandler2 for errors.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

final class BindButtonListener implements View.OnClickListener {
	final UserRegBindActivity activity;

	BindButtonListener(UserRegBindActivity userRegBindActivity) {
		activity = userRegBindActivity;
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
		// Blank means empty after trim, so a field holding only spaces fails here just like an
		// empty one.
		if (username == null || username.trim().length() == 0
				|| password == null || password.trim().length() == 0
				|| repassword == null || repassword.trim().length() == 0) {
			Toast mToast = Toast.makeText(activity.selfActivity,
					activity.getString(StringIds.registerFieldsRequired),
					Toast.LENGTH_SHORT);
			mToast.show();
		} else if (!password.trim().equals(repassword.trim())) {
			Toast mTast = Toast.makeText(activity.selfActivity,
					activity.getString(StringIds.passwordsDiffer),
					Toast.LENGTH_SHORT);
			mTast.show();
		} else if (!activity.agreed) {
			activity.showDialog(2);
		} else {
			AsyncTaskRunner runner = new AsyncTaskRunner(activity.selfActivity);

			runner.setMessage("注册中,请稍等...");
			runner.setTask(new BindTask(this, username, password));
			runner.setOnResultListener(new RegisterCallback(this, username,
					password));
			runner.setOnErrorListener(new RegisterErrorHandler2(this));
			runner.execute();
		}
	}
}
