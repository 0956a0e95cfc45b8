/*
 * Starts a password login from the login screen's button. It resets loginFlag to 0 and validates
 * the two text fields, then runs LoginTask through an AsyncTaskRunner. The task's result goes to
 * LoginSuccessHandler and its failure to LoginTaskErrorHandler; all three get this listener so
 * they can reach the activity.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

final class LoginButtonListener implements View.OnClickListener {
	
	final NewUserLoginActivity activity;

	LoginButtonListener(NewUserLoginActivity activity) {
		this.activity =activity; 
	}
	
	@Override
	public final void onClick(View v) {
		// This is set before validation, so even a rejected attempt leaves the screen in plain
		// password mode; LoginTask later passes this value on as the share type.
		activity.loginFlag = 0;
		AutoCompleteTextView username = (AutoCompleteTextView) activity
				.findViewById(ResourceIds.aS);
		EditText password = (EditText) activity
				.findViewById(ResourceIds.aR);

		final String nameText = username.getText().toString();
		final String passwordText = password.getText().toString();

		if (nameText == null || nameText.trim().length() == 0
				|| passwordText == null || passwordText.trim().length() == 0) {
			Toast.makeText(activity.self, activity.getString(StringIds.bp),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The runner gets its message, task and both listeners before execute() starts it.
		AsyncTaskRunner loginTask = new AsyncTaskRunner(activity.self);
		loginTask.setMessage("登录中,请稍等...");
		loginTask.setTask(new LoginTask(this,nameText,passwordText));
		loginTask.setOnResultListener(new LoginSuccessHandler(this));
		loginTask.setOnErrorListener(new LoginTaskErrorHandler(this));
		loginTask.execute();
	}
}
