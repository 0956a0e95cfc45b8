/*
 * Handles the confirm button of the credentials dialog. It reads the entered username and password
 * from the inflated form and, when both are non-blank, runs a BindCredentialsTask in an
 * AsyncTaskRunner with a progress message; the outcome goes to BindCredentialsResultCallback or
 * BindCredentialsErrorCallback.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

final class BindCredentialsDialogListener implements DialogInterface.OnClickListener {
	final BindWeiboClickListener owner;
	/**
	 * Dialog view inflated by BindWeiboClickListener; the two EditText fields are looked up in
	 * this view, not in the activity.
	 */
	private final View registerForm;
	
	BindCredentialsDialogListener(BindWeiboClickListener owner, View registerForm) {
		this.owner = owner;
		this.registerForm = registerForm;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EditText usernameEdit = (EditText)registerForm.findViewById(ResourceIds.bindUsername);
		EditText passwordEdit = (EditText)registerForm.findViewById(ResourceIds.bindPassword);
		final String username = usernameEdit.getText().toString();
		final String password = passwordEdit.getText().toString();
		// Whitespace-only input counts as empty, so "  " shows the credentials-required toast and
		// nothing is submitted.
		if (username == null || username.trim().length() == 0 || password == null || password.trim().length() == 0) {
			Toast.makeText(owner.activity.activity, owner.activity.getString(StringIds.credentialsRequired), Toast.LENGTH_SHORT).show();
		} else {
			AsyncTaskRunner runner = new AsyncTaskRunner(owner.activity.activity);
			runner.setMessage("绑定中,请稍等...");
			runner.setTask(new BindCredentialsTask(this, username, password));
			runner.setOnResultListener(new BindCredentialsResultCallback(this));
			runner.setOnErrorListener(new BindCredentialsErrorCallback(this));
			runner.execute();
		}
	}
}
