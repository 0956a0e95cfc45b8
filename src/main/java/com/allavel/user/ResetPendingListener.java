/*
 * Dialog button handler whose only effect is setting the owner activity's loginFlag back to 0.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ResetPendingListener implements DialogInterface.OnClickListener {
	final NewUserLoginActivity owner;

	ResetPendingListener(NewUserLoginActivity activity) {
		owner = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		owner.loginFlag = 0;
	}
}
