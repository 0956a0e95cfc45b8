/*
 * Long-press handler for the message list that looks up the item at the pressed position and shows
 * the menu dialog built for it.
 */
package com.allavel.user.message;

import android.view.View;
import android.widget.AdapterView;

final class MessageListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UserMessageListActivity listActivity;

	MessageListItemLongClickListener(UserMessageListActivity listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		MessageListParams messageListParams = (MessageListParams) this.listActivity.getListItem(position);
		this.listActivity.createItemMenuDialog(messageListParams).show();
		// Returning true consumes the long press, so a normal item click is not also delivered.
		return true;
	}
}
