/*
 * Dialog button listener whose click does nothing beyond the dialog's default handling.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
	
	final UserActivity activity;

	NoopClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
