/*
 * Click handler that opens AdFriend4SMSListActivity, using the owning FriendSourceActivity's
 * context field both to name the target class and to start it.
 */
package com.allavel.user.friends;

import android.content.Intent;
import android.view.View;

final class FriendSourceSmsListener implements View.OnClickListener {
	final FriendSourceActivity activity;

	FriendSourceSmsListener(FriendSourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, AdFriend4SMSListActivity.class);
		activity.context.startActivity(intent);
	}
}
