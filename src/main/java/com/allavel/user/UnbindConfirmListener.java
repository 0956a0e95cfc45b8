/*
 * Dialog button listener that sends the user to the login target through AccountManager2, using
 * the unbind screen's wrapped activity.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {
	
	final ShareUnbindActivity activity;
	
	UnbindConfirmListener(ShareUnbindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AccountManager2.getInstance().openLoginTarget(activity.activity);
	}
}
