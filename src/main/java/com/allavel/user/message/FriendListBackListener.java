package com.allavel.user.message;

import android.view.View;

/**
 * Closes the friend list.
 */
final class FriendListBackListener implements View.OnClickListener {
	final UserFriendListActivity activity;

	FriendListBackListener(UserFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
