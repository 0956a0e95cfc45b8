/*
 * Reports a failed add-friend request by showing a short failure toast through the detail
 * activity's own context, without looking at the exception.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class AddFriendErrorCallback extends ErrorListener {
	final UserMessageDetailActivity activity;
	
	AddFriendErrorCallback(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onError(final Context context, final Exception e) {
		Toast.makeText(activity.self, "添加失败", Toast.LENGTH_SHORT).show();
	}
}
