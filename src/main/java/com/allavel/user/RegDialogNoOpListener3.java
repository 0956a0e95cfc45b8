/*
 * Dialog button listener for UserRegActivity whose click does nothing, so pressing the button
 * triggers no action from this code.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class RegDialogNoOpListener3 implements DialogInterface.OnClickListener {
	final UserRegActivity activity;

	RegDialogNoOpListener3(UserRegActivity userRegActivity) {
		activity = userRegActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
