/*
 * After a single-message delete, removes the confirmed ids locally and reloads the conversation
 * from scratch; the selection is cleared whether or not anything was deleted.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.List;
import java.util.Map;

final class DeleteSuccessCallback extends ResultListener {
	final UserMessageDetailActivity activity;
	
	DeleteSuccessCallback(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onResult(final Context _context, Map data) {
		List<String> success = (List<String>)data.get("successList");
		if (success.size() > 0) {
			String ids = "";
			for (String id:success)
				ids += id+",";
			// The trailing "0" closes the last comma, so the list ["5", "7"] becomes "5,7,0".
			ids +="0";
			UserMessageManager.getInstance().removeMessage(_context, ids);
			activity.loadMessages(true);
		} else {
			Toast.makeText(activity.self, "消息删除失败", Toast.LENGTH_SHORT).show();
		}
		activity.selectedMessage = null;
	}
}
