/*
 * Opens UserMessageListActivity from the user screen. The activity's activity field is the
 * Intent's context, and the activity itself starts it.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserMessageListActivity;

final class MessageListClickListener implements View.OnClickListener {
	final UserActivity activity;

	MessageListClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, UserMessageListActivity.class);
		activity.startActivity(intent);
	}
}
