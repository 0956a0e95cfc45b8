/*
 * Click handler that closes the UserActivity it was created with.
 */
package com.allavel.user;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final UserActivity activity;

	FinishClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
