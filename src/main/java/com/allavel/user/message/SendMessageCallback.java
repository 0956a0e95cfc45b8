/*
 * Reacts to the send reply: "ok" clears the input, resets the button label, drops the selection
 * and reloads the conversation; "failed" shows a failure toast; any other reply is shown as it is.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ViewIds;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class SendMessageCallback extends ResultListener {
	final UserMessageDetailActivity activity;
	
	SendMessageCallback(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onResult(final Context context, Map data) {
		String result = (String) data.get("result");
		// Matching is exact and case-sensitive, so a reply of " ok" lands in the last branch and
		// is shown as text.
		if (result.equals("ok")) {					
			Toast.makeText(context, "消息发成功", Toast.LENGTH_SHORT).show();
			EditText et = (EditText)activity.findViewById(ViewIds.messageInput);
			et.setText("");		
			Button but_Send = (Button) activity.findViewById(ViewIds.sendButton);
			but_Send.setText("发送");
			activity.selectedMessage = null;
			// Passing true clears the list before the fresh history is added.
			activity.loadMessages(true);
		} else if (result.equals("failed")) {
			Toast.makeText(context, "消息发送失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	}
}
