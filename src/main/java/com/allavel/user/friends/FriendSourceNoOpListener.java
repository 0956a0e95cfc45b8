/*
 * Click listener whose onClick does nothing; it only keeps the FriendSourceActivity passed to its
 * constructor.
 */
package com.allavel.user.friends;

import android.view.View;

final class FriendSourceNoOpListener implements View.OnClickListener {
	final FriendSourceActivity activity;

	FriendSourceNoOpListener(FriendSourceActivity friendSourceActivity) {
		this.activity = friendSourceActivity;
	}

	@Override
	public final void onClick(View view) {
	}
}
