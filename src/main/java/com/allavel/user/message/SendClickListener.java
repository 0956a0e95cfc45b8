/*
 * Gathers the sender, recipient and typed text when the send button is clicked and passes them to
 * the activity's sendMessage.
 */
package com.allavel.user.message;

import android.view.View;
import android.widget.EditText;

import com.allavel.ViewIds;
import com.allavel.user.AccountManager2;

final class SendClickListener implements View.OnClickListener {
	final UserMessageDetailActivity activity;
	
	SendClickListener(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onClick(View v) {
		final EditText messageInputText = (EditText)activity.findViewById(ViewIds.messageInput);
		// An empty or null current user is filled in from the signed-in account before sending.
		if("".equals(activity.currentUser) || activity.currentUser == null)
		{
			AccountManager2 accMgr = AccountManager2.getInstance();
	        activity.currentUser = accMgr.getUsername();
		}
		// The recipient is the other party of the conversation, fromUser.
		final String rooturi = activity.fromUser;
		final String content = messageInputText.getText().toString();
		final String messageType = activity.messageType;
		activity.sendMessage(activity.currentUser, rooturi, content, activity.self);
	}
}
