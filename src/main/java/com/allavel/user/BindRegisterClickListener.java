/*
 * Opens UserRegBindActivity and passes along the share username, password and type held by
 * BindExistUserActivity.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class BindRegisterClickListener implements View.OnClickListener {

	final BindExistUserActivity activity;

	BindRegisterClickListener(BindExistUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.self, UserRegBindActivity.class);
		intent.putExtra("shareusername", activity.shareUsername);
		intent.putExtra("sharepassword", activity.sharePassword);
		// Concatenation turns shareType into a String, so the receiving screen must read it as a
		// string extra, not an int.
		intent.putExtra("sharetype", "" + activity.shareType);
		activity.startActivity(intent);
	}

}
