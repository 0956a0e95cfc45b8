/*
 * Dialog button handler that only sets the login screen's loginFlag back to 0, the same mode that
 * LoginButtonListener uses.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ResetModeClickListener implements
		DialogInterface.OnClickListener {
	
	final NewUserLoginActivity activity;

	ResetModeClickListener(NewUserLoginActivity activity) {
		this.activity =activity;
	}

	@Override
	public final void onClick(DialogInterface i, int j) {
		activity.loginFlag = 0;
	}
}
