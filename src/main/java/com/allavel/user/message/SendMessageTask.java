/*
 * Sends one reply through the message manager off the UI thread and stores the returned status
 * string under "result".
 */
package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class SendMessageTask extends BackgroundTask {
	final UserMessageDetailActivity activity;
	/**
	 * The values are captured at creation, so the task sends exactly what was on screen when it
	 * was built.
	 */
	private final String userId;
	private final String content;
	private final String friendId;
	
	SendMessageTask(UserMessageDetailActivity parent, String userId, String content, String friendId) {
		this.activity = parent;
		this.userId = userId;
		this.content = content;
		this.friendId = friendId;
	}
	
	@Override
	public final int run(Context context, Map data) {
		UserMessageManager manager = UserMessageManager.getInstance();
		// The third and fifth arguments are fixed "0" values.
		String result = manager.sendReply(userId ,content,"0",friendId,"0",context);
		super.putResult("result", result);
		return 0;
	}
}
