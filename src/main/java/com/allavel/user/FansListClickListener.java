/*
 * Click listener that opens the friend-list screen in fans mode from the user screen.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserFriendListActivity;

final class FansListClickListener implements View.OnClickListener {

	final UserActivity activity;

	FansListClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// The intent is built against the wrapped activity field but launched through the
		// UserActivity.
		intent.setClass(this.activity.activity, UserFriendListActivity.class);
		// "sel_fans" is the type value that selects the fans listing.
		intent.putExtra("type", "sel_fans");
		activity.startActivity(intent);
	}
}
