/*
 * Remembers the long-pressed message as the activity's selection, then opens one menu for the
 * current user's own messages and another menu for everyone else's.
 */
package com.allavel.user.message;

import android.view.View;

final class MessageLongClickListener implements View.OnLongClickListener {
	final MessageListAdapter adapter;
	
	MessageLongClickListener(MessageListAdapter parent) {
		this.adapter = parent;
	}
	
	public final boolean onLongClick(View v) {
		adapter.activity.selectedMessage = (UserMessage)v.getTag();
		if (adapter.activity.selectedMessage.getFromUserName().equals(adapter.activity.currentUser)) {
			adapter.activity.createItemMenuDialog().show();
		} else {
			adapter.activity.createTitleMenuDialog().show();
		}
		// Returning true consumes the press so that no click follows.
		return true;
	}
}
