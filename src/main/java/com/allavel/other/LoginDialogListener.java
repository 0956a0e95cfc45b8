/*
 * Dialog button handler that opens the user login activity, started from the context given when
 * the dialog was built rather than from the dialog; CheckInManager uses it as the login prompt's
 * confirm button.
 */
package com.allavel.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.user.NewUserLoginActivity;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	final CheckInManager owner;

	private final Context context;

	LoginDialogListener(CheckInManager checkInManager, Context context) {
		owner = checkInManager;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Intent userIntent = new Intent();
		userIntent.setClass(context, NewUserLoginActivity.class);
		context.startActivity(userIntent);
	}
}
