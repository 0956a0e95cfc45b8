/*
 * Handles the confirm button of a credentials dialog. It reads the name and password from the
 * dialog's own view and rejects blank input with a toast; otherwise it hands both strings to
 * NewUserLoginActivity.login with the activity's current loginFlag.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;

final class ConfirmInputDialogListener implements DialogInterface.OnClickListener {
	
	final NewUserLoginActivity activity;
	private final View dialogView;

	ConfirmInputDialogListener(NewUserLoginActivity activity, View dialogView) {
		this.activity = activity;
		this.dialogView = dialogView;
	}
	
	@Override
	public final void onClick(DialogInterface i, int j) {
		// The fields are looked up in dialogView and not in the activity, because they belong to
		// the dialog's inflated layout.
		EditText userName = (EditText) dialogView
				.findViewById(ResourceIds.cl);
		EditText password = (EditText) dialogView
				.findViewById(ResourceIds.cj);

		String nameStr = userName.getText().toString();
		String passwordStr = password.getText().toString();

		// Input made only of spaces counts as empty: "  " trims to length 0, so the toast shows
		// and the login call is skipped.
		if (nameStr == null || nameStr.trim().length() == 0
				|| passwordStr == null || passwordStr.trim().length() == 0) {
			Toast.makeText(activity.self,
					activity.getString(StringIds.bp),
					Toast.LENGTH_SHORT).show();
			return;
		}

		NewUserLoginActivity.login(activity, activity.loginFlag, nameStr, passwordStr);}
}
