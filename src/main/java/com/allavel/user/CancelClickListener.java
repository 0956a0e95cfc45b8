/*
 * Dialog button listener that reacts to a click with no action of its own.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final UserActivity activity;

	CancelClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
