/*
 * Click listener that opens the friend-list screen in its "select" mode from the user screen.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

final class FriendListClickListener implements View.OnClickListener {

	final UserActivity activity;

	FriendListClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.activity, UserFriendListActivity.class);
		// "select" here, as opposed to "sel_fans", picks the friends listing rather than fans.
		intent.putExtra("type", "select");
		this.activity.startActivity(intent);
	}
}
