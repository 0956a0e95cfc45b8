/*
 * Closes the message detail screen by finishing its activity when the attached view is clicked.
 */
package com.allavel.user.message;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final UserMessageDetailActivity activity;
	
	CloseClickListener(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
