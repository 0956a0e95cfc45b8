/*
 * Reloads the conversation from scratch, clearing the current rows first, each time the attached
 * view is clicked.
 */
package com.allavel.user.message;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final UserMessageDetailActivity activity;
	
	RefreshClickListener(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onClick(View v) {
		activity.loadMessages(true);
	}
}
