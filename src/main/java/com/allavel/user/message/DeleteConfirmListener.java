/*
 * Deletes the selected message when the dialog's first list item is picked; button presses carry
 * negative which values and are ignored.
 */
package com.allavel.user.message;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final UserMessageDetailActivity activity;
	
	DeleteConfirmListener(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	public final void onClick(DialogInterface dialog, int which) {
		if(which == 0) {
			if (activity.selectedMessage != null) {
				activity.deleteSelectedMessage();
			}
		}
	}
}
