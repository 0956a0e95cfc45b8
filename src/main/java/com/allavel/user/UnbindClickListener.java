/*
 * Logs out through AccountManager2.logout, then shows the logout-success string as a toast without
 * checking any outcome.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.StringIds;

final class UnbindClickListener implements View.OnClickListener {
	final UserForVideoActivity activity;
	
	UnbindClickListener(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	    AccountManager2 accManager = AccountManager2.getInstance();
		accManager.logout(activity.activity);
		Toast.makeText(activity.activity, activity.getString(StringIds.logoutSuccess), Toast.LENGTH_SHORT).show();
	}
}
