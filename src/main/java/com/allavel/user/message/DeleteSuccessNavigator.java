/*
 * After a bulk delete, removes the confirmed ids locally, then opens the message list screen and
 * finishes this one; an empty success list only shows a failure toast and keeps this screen open.
 */
package com.allavel.user.message;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.List;
import java.util.Map;

final class DeleteSuccessNavigator extends ResultListener {
	final UserMessageDetailActivity activity;
	
	DeleteSuccessNavigator(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onResult(final Context _context, Map data) {
		List<String> success = (List<String>)data.get("successList");
		if (success.size() > 0) {
			String ids = "";
			for (String id:success)
				ids += id+",";
			// Ending with "0" avoids a trailing comma, so ["5_1"] gives "5_1,0".
			ids +="0";
			UserMessageManager.getInstance().removeMessage(_context, ids);
			Intent intent = new Intent();
			intent.setClass(activity.self, UserMessageListActivity.class);
			activity.startActivity(intent);
			// Finishing after the start keeps the detail screen off the back stack.
			activity.finish();
		} else {
			Toast.makeText(activity.self, "消息删除失败", Toast.LENGTH_SHORT).show();
		}
	}
}
