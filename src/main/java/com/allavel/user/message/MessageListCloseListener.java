/*
 * Click handler that finishes the UserMessageListActivity it holds, so any click on its view
 * closes the message list.
 */
package com.allavel.user.message;

import android.view.View;

final class MessageListCloseListener implements View.OnClickListener {
	final UserMessageListActivity activity;

	MessageListCloseListener(UserMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
