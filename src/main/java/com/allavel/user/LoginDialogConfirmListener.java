/*
 * Handles the confirm button of a login dialog: it reads the username and password from the
 * dialog's own view and, when both are non-blank, calls NewUserLoginActivity.login with the
 * owner's current loginFlag.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;

final class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
	final NewUserLoginActivity owner;
	private final View dialogView;

	LoginDialogConfirmListener(NewUserLoginActivity activity, View view) {
		owner = activity;
		dialogView = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		String username = ((EditText) dialogView.findViewById(ResourceIds.et_dialog_username))
				.getText().toString();
		String password = ((EditText) dialogView.findViewById(ResourceIds.et_dialog_password))
				.getText().toString();

		// Input made only of spaces counts as empty, so a short toast is shown and no login
		// starts; text that is accepted is passed on untrimmed.
		if (username == null || username.trim().length() == 0 ||
				password == null || password.trim().length() == 0) {
			Toast.makeText(owner.self, owner.getString(StringIds.login_input_empty),
					Toast.LENGTH_SHORT).show();
			return;
		}
		NewUserLoginActivity.login(owner, owner.loginFlag, username, password);
	}
}
