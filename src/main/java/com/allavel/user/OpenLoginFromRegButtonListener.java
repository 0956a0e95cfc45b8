/*
 * Leaves the registration screen for NewUserLoginActivity. The login screen is started first and
 * UserRegActivity is finished afterwards, so registration does not stay open behind it.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class OpenLoginFromRegButtonListener implements
		View.OnClickListener {
	final UserRegActivity activity;

	OpenLoginFromRegButtonListener(
			UserRegActivity regActivity) {
		activity = regActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.selfActivity, NewUserLoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
