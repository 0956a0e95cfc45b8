/*
 * Dialog button handler that sets loginType back to 0, so a later PasswordLoginTask or
 * LoginResultHandler2 run does nothing.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ResetLoginModeOnDismiss implements DialogInterface.OnClickListener {
	final UserLoginActivity activity;

	ResetLoginModeOnDismiss(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        activity.loginType = 0;
	}
}
