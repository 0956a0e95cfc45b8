/*
 * Click listener that opens the screen for editing the user's profile.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class ModifyUserClickListener implements View.OnClickListener {
	
	final UserActivity activity;

	ModifyUserClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// No extras are added, so the edit screen gets only its class.
		intent.setClass(this.activity.activity, ModifyUserActivity.class);
		activity.startActivity(intent);
	}
}
