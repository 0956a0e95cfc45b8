/*
 * Sends a friend request to the sender of the selected message in the background and stores the
 * server's reply string under "result".
 */
package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class MessageQueryTask extends BackgroundTask {
	final UserMessageDetailActivity activity;
	
	MessageQueryTask(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public final int run(Context context, Map data) {
		UserMessageManager manager = UserMessageManager.getInstance();
		// Needs selectedMessage to be set before the task runs.
		String result = manager.requestFriend(activity.selectedMessage.getFromUserName());
		super.putResult("result", result);
		return 0;
	}
}
