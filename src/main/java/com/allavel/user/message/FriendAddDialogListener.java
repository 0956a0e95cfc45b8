/*
 * Menu handler for a message-list row. Picking the first item starts a background task that adds
 * that row's sender as a friend, with separate success and failure callbacks.
 */
package com.allavel.user.message;

import android.content.DialogInterface;

import com.allavel.common.async.AsyncTaskRunner;

final class FriendAddDialogListener implements DialogInterface.OnClickListener{
	
	final UserMessageListActivity activity;
	private final MessageListParams friend;

	FriendAddDialogListener(UserMessageListActivity activity, MessageListParams friend) {
		this.activity = activity;
		this.friend = friend;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// With setItems the argument is the item index, so only index 0 does anything; other items
		// just dismiss the menu.
		if(whichButton == 0){
			AsyncTaskRunner task = new AsyncTaskRunner(activity.self);
			task.setMessage("好友添加中,请稍等...");
			task.setTask(new AddFriendTask(this, friend));
			task.setOnResultListener(new AddFriendSuccessCallback(this));
			task.setOnErrorListener(new AddFriendFailureCallback(this));
			
			task.execute();
		}
	}
}
