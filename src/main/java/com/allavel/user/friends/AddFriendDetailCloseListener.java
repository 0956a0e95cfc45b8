/*
 * Dialog button handler that closes its AddFriendDetailActivity when any button is pressed,
 * whichever button it was.
 */
package com.allavel.user.friends;

import android.content.DialogInterface;

final class AddFriendDetailCloseListener implements DialogInterface.OnClickListener {
	final AddFriendDetailActivity detailActivity;

	AddFriendDetailCloseListener(AddFriendDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		detailActivity.finish();
	}
}
