/*
 * Asks the activity to show managed dialog id 1, which the activity's onCreateDialog must build.
 */
package com.allavel.user;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	final UserActivity activity;

	ShowDialogClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(1);
	}
}
