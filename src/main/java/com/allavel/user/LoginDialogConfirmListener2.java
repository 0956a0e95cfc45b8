/*
 * Confirm handler for a login dialog. It reads the credentials from the dialog's own view, not
 * from the activity layout, and passes them to activity.login with the current loginType only if
 * neither is blank.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;

final class LoginDialogConfirmListener2 implements DialogInterface.OnClickListener {
	final UserLoginActivity activity;
	private final View dialogView;

	LoginDialogConfirmListener2(UserLoginActivity userLoginActivity,
			View data_dialogView) {
		activity = userLoginActivity;
		dialogView = data_dialogView;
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
			// Unlike LoginButtonListener2, the pending credentials are updated only after the
			// blank check passes, so a rejected attempt keeps the previous values.
			activity.pendingUsername = username;
			activity.pendingPassword = password;
			activity.login(activity.loginType,
					username, password);
		}
	}
}
