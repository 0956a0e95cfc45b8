/*
 * Click handler that finishes UserRegBindActivity, closing the bind screen without doing anything
 * else.
 */
package com.allavel.user;

import android.view.View;

final class FinishBindActivityListener implements View.OnClickListener {
	final UserRegBindActivity activity;

	FinishBindActivityListener(
			UserRegBindActivity userRegBindActivity) {
		activity = userRegBindActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
