/*
 * Closes the profile screen by finishing UserInfoSupActivity on click.
 */
package com.allavel.user;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final UserInfoSupActivity activity;
	
	CloseClickListener(UserInfoSupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
