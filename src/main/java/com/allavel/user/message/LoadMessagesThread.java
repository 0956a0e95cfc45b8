/*
 * Loads the chat history off the UI thread and posts it to the activity's handler as code 0
 * (replace), code 1 (append) or code 2 (failed).
 */
package com.allavel.user.message;

import android.os.Message;

import java.util.List;

final class LoadMessagesThread extends Thread {
	final UserMessageDetailActivity activity;
	private final boolean clearFirst;
	
	LoadMessagesThread(UserMessageDetailActivity parent, boolean clearFirst) {
		this.activity = parent;
		this.clearFirst = clearFirst;
	}
	
	@Override
	public final void run() {

		// The message is obtained up front so that the catch path can still send code 2.
		Message msg = Message.obtain(activity.handler);
		try {		
			UserMessageManager manager = UserMessageManager.getInstance();
			// 消息类型不是数字时按加载失败处理
			Integer.parseInt(activity.messageType);
			List<UserMessage> messages = manager.loadChatHistory(activity.fromUser, activity.self);
			if(clearFirst) {
				msg.what = 0;
			} else
				msg.what = 1;
			msg.obj = messages;
		} catch (Exception e) {
			// Any failure, including a non-numeric messageType, leaves obj as null.
			msg.what = 2;
		}
		
		msg.sendToTarget();
	}
}
