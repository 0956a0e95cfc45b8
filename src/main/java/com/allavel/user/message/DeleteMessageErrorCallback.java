/*
 * Shows a short message-deletion failure toast, using the detail activity as context, whenever the
 * background delete reports an error; the exception is not inspected.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class DeleteMessageErrorCallback extends ErrorListener {
	final UserMessageDetailActivity activity;
	
	DeleteMessageErrorCallback(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onError(final Context context, final Exception e) {
		Toast.makeText(activity.self, "消息删除失败", Toast.LENGTH_SHORT).show();
	}
}
