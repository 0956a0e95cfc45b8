/*
 * Dialog button handler that resets loginType to 0, the value for which PasswordLoginTask and
 * LoginResultHandler2 do nothing.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ResetLoginModeOnCancel implements DialogInterface.OnClickListener {
	final UserLoginActivity activity;

	ResetLoginModeOnCancel(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.loginType = 0;
	}
}
