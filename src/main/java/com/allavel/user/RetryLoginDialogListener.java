/*
 * Login dialog handler that takes the credentials typed into the dialog view and checks that
 * neither is blank. If both are filled, it records them as pending and calls activity.login with
 * the loginType already chosen.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;

final class RetryLoginDialogListener implements DialogInterface.OnClickListener {
	final UserLoginActivity activity;
	private final View dialogView;

	RetryLoginDialogListener(UserLoginActivity userLoginActivity,
			View views) {
		activity = userLoginActivity;
		dialogView = views;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String username = ((EditText) dialogView
				.findViewById(ResourceIds.dialogUsernameEdit)).getText().toString();
		final String password = ((EditText) dialogView
				.findViewById(ResourceIds.dialogPasswordEdit)).getText().toString();
		if (username == null || username.trim().length() == 0
				|| password == null || password.trim().length() == 0) {
			Toast mToast = Toast.makeText(activity.selfActivity,
					activity.getString(StringIds.loginFieldsRequired), Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			// The pending credentials change only after the blank check, so a rejected entry
			// leaves the earlier ones in place.
			activity.pendingUsername = username;
			activity.pendingPassword = password;
			activity.login(activity.loginType,
					username, password);
		}
	}
}
