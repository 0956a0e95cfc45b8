/*
 * Handles the message menu: item 0 deletes the selected message, and item 1 sends a friend request
 * for it when a message is selected; any other choice does nothing.
 */
package com.allavel.user.message;

import android.content.DialogInterface;

final class MessageActionListener implements DialogInterface.OnClickListener {
	final UserMessageDetailActivity activity;
	
	MessageActionListener(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		if(which == 0) {
			activity.deleteSelectedMessage();
		}
		else if(which == 1) {
			if (activity.selectedMessage != null) {
				activity.addFriend();
			}
		}
	}
}
