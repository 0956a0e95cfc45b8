/*
 * Click handler that finishes UserLoginActivity, closing the login screen without doing anything
 * else.
 */
package com.allavel.user;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
	final UserLoginActivity activity;

	FinishActivityListener(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
