package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.friends.AdFriend4SMSListActivity;

final class SmsFriendClickListener implements View.OnClickListener {

	final UserActivity activity;

	SmsFriendClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.activity, AdFriend4SMSListActivity.class);
		// Starts the activity with no extras, unlike the handler path that passes "phones".
		this.activity.activity.startActivity(intent);
	}
}
