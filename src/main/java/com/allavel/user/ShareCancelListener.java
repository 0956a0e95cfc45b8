/*
 * Dialog button handler on the share list screen that skips the share and asks AccountManager2 to
 * open its login target, using the screen's activity field as the context.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ShareCancelListener implements
		DialogInterface.OnClickListener {
	
	final ShareListActivity activity;
	
	ShareCancelListener(ShareListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface i, int j) {
		AccountManager2.getInstance().openLoginTarget(activity.activity);
	}
}
