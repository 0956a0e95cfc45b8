/*
 * Long-press handler for a message row. It stores the row's UserMessage, taken from the view tag,
 * as the activity's selected message. It then shows the item menu when the current user sent that
 * message, and the title menu otherwise.
 */
package com.allavel.user.message;

import android.view.View;

final class MessageItemLongClickListener implements View.OnLongClickListener {
	final MessageListAdapter adapter;

	MessageItemLongClickListener(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		this.adapter.activity.selectedMessage = (UserMessage) v.getTag();
		// 根据消息发送者是否为当前用户弹出不同的菜单
		if (this.adapter.activity.selectedMessage.getFromUserName().equals(
				this.adapter.activity.currentUser)) {
			this.adapter.activity.createItemMenuDialog().show();
		} else {
			this.adapter.activity.createTitleMenuDialog().show();
		}
		return true;
	}
}
