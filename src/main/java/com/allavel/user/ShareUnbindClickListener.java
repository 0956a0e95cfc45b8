/*
 * When a share type 2 binding exists, calls createFriendship with that binding's stored username,
 * password and type; with no binding the click does nothing.
 */
package com.allavel.user;

import android.view.View;

final class ShareUnbindClickListener implements View.OnClickListener {
	final UserForVideoActivity activity;
	
	ShareUnbindClickListener(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	    AccountManager2 accManager = AccountManager2.getInstance();
		if (AccountManager2.hasShareBinding(2, activity.activity)) {
			ShareInfo shareInfo = accManager.getBinding(2);
			accManager.createFriendship(shareInfo.getShareUsername(), shareInfo.getSharePassword(), shareInfo.getShareType(), activity.activity);
		}
	}
}
