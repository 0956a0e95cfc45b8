/*
 * Opens UserMessageListActivity from UserForVideoActivity on click, with no extras attached to the
 * intent.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserMessageListActivity;

final class MessageListClickListener2 implements View.OnClickListener {
	final UserForVideoActivity activity;
	
	MessageListClickListener2(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, UserMessageListActivity.class);
		activity.startActivity(intent);
	}
}
