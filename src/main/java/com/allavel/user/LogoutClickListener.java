/*
 * Logs the account out through AccountManager2 and confirms with a toast; the activity stays open
 * and its views are not refreshed here.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.StringIds;

final class LogoutClickListener implements View.OnClickListener {
	final UserActivity activity;

	LogoutClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountManager2.getInstance().logout(activity.activity);
		Toast.makeText(activity.activity, activity.getString(StringIds.logoutSuccess), 0).show();
	}
}
