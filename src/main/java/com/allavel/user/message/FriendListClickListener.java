/*
 * Asks the friend list activity to load its next page each time the attached view is clicked.
 */
package com.allavel.user.message;

import android.view.View;

final class FriendListClickListener implements View.OnClickListener {
	 FriendListClickListener(UserFriendListActivity parent) {
		this.activity = parent;
	}
      final UserFriendListActivity activity;
	
	public final void onClick(View v) {
		//下一页
		activity.loadNextPage();
	}
}
