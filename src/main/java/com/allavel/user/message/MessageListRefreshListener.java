/*
 * Retry button handler: each click calls loadNextPage on the UserMessageListActivity to repeat the
 * load.
 */
package com.allavel.user.message;

import android.view.View;

final class MessageListRefreshListener implements View.OnClickListener {
	final UserMessageListActivity activity;

	MessageListRefreshListener(UserMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.loadNextPage();
	}
}
