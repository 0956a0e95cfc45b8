/*
 * Copies the checkbox state into activity.autoBind, which BindShareResultCallback reads after a
 * successful bind to decide whether to also call createFriendship.
 */
package com.allavel.user;

import android.widget.CompoundButton;

final class BindShareCheckListener implements CompoundButton.OnCheckedChangeListener {
	final UserBindShareActivity activity;
	
	BindShareCheckListener(UserBindShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.autoBind = checked;
	}
}
