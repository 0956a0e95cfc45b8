/*
 * Switches from UserRegActivity to NewUserLoginActivity, starting the login screen first and then
 * finishing the registration screen.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class OpenLoginFromRegListener implements View.OnClickListener {
	final UserRegActivity activity;

	OpenLoginFromRegListener(UserRegActivity userRegActivity) {
		activity = userRegActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.selfActivity, NewUserLoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
