/*
 * Runs on the handler's thread and applies load results to the conversation list: it swaps the
 * loading view for the messages or shows a retry view, then refreshes the adapter.
 */
package com.allavel.user.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavel.StringIds;
import com.allavel.ViewIds;

import java.util.List;

final class MessageDetailHandler extends Handler {
	final UserMessageDetailActivity activity;
	
	MessageDetailHandler(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		MessageListAdapter adapter = (MessageListAdapter) activity.getListAdapter();
		List<UserMessage> messages = (List<UserMessage>) msg.obj;
		// 0: 清空后加载, 1: 追加, 2: 加载失败
		switch (msg.what) {
			case 0:
				adapter.clear();
			// Case 0 falls through to here after clearing, so both codes reveal the list and add
			// the rows.
			case 1:
				activity.findViewById(ViewIds.loadingLayout).setVisibility(View.GONE);
				activity.findViewById(ViewIds.messageLayout).setVisibility(View.VISIBLE);
				// The loop walks backwards, so a result [a, b, c] is added as c, b, a.
				for (int i=messages.size()-1;i >= 0;i--)
					adapter.add(messages.get(i));		
			break;
			case 2:
				// On failure msg.obj is null and is never read.
				TextView textView = (TextView) activity.findViewById(ViewIds.loadingText);
				if (textView != null) {
					textView.setText(activity.self.getString(StringIds.loadFailed)); 
				}
				activity.findViewById(ViewIds.loadingProgress).setVisibility(View.GONE);
				activity.findViewById(ViewIds.retryLayout).setVisibility(View.VISIBLE);
		}
		( (BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
		super.handleMessage(msg);	
	}
}
