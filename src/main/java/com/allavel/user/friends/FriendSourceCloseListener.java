/*
 * Click handler that finishes the FriendSourceActivity it was built with, closing that screen on
 * any click.
 */
package com.allavel.user.friends;

import android.view.View;

final class FriendSourceCloseListener implements View.OnClickListener {
	final FriendSourceActivity activity;

	FriendSourceCloseListener(FriendSourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
