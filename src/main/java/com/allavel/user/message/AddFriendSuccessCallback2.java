/*
 * Turns the background add-friend reply into a toast: a trimmed "ok" in any letter case counts as
 * success, and anything else counts as failure.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class AddFriendSuccessCallback2 extends ResultListener {
	final UserMessageDetailActivity activity;
	
	AddFriendSuccessCallback2(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onResult(final Context _context, Map data) {
		String result = (String) data.get("result");
		// Trimming lets replies such as " OK\n" still match.
		result = result.trim();
		if ("ok".equalsIgnoreCase(result)) {
			Toast.makeText(_context, "添加成功", Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(_context, "添加失败", Toast.LENGTH_SHORT).show();
		}
	}
}
