/*
 * Sets loginType to 3 and then shows the dialog with that same number, so the type is already set
 * when the dialog opens.
 */
package com.allavel.user;

import android.view.View;

final class ShowLoginDialogListener implements View.OnClickListener {
	final UserLoginActivity activity;

	ShowLoginDialogListener(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.loginType = 3;
		activity.showDialog(activity.loginType);
	}
}
