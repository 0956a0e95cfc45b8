/*
 * Switches from UserLoginActivity to UserRegActivity, starting the registration screen and then
 * finishing the login screen, so only one of them remains.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class OpenRegisterListener implements View.OnClickListener {
	final UserLoginActivity activity;

	OpenRegisterListener(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(View addButton) {
		Intent intent = new Intent();
		intent.setClass(activity.selfActivity, UserRegActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
