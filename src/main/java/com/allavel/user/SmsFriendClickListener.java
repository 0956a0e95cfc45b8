package com.allavel.user;

import android.view.View;

final class SmsFriendClickListener implements View.OnClickListener {

	final UserActivity activity;

	SmsFriendClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The handler reads the SIM contacts and starts the import with them as "phones".
		new UserActivityHandler(this.activity).sendEmptyMessage(2);
	}
}
