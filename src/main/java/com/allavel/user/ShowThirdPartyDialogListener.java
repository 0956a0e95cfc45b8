/*
 * Switches the login screen to share type 3 and opens the dialog whose id equals that flag, so the
 * dialog id and loginFlag hold the same number.
 */
package com.allavel.user;

import android.view.View;

final class ShowThirdPartyDialogListener implements
		View.OnClickListener {

	final NewUserLoginActivity activity;

	ShowThirdPartyDialogListener(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loginFlag = 3;
		activity.showDialog(activity.loginFlag);
	}

}
