/*
 * Opens UserFriendListActivity from UserForVideoActivity, passing "select" as the type extra for
 * the friend list to read.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

final class FriendListClickListener2 implements View.OnClickListener {
	final UserForVideoActivity activity;
	
	FriendListClickListener2(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, UserFriendListActivity.class);
		intent.putExtra("type", "select");
		activity.startActivity(intent);
	}
}
