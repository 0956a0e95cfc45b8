/*
 * Shows a short network-failure toast for a registration error, using the context handed to the
 * callback rather than the activity; the exception is ignored.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class RegisterErrorCallback extends ErrorListener {
	final UserMessageDetailActivity activity;
	
	RegisterErrorCallback(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	public final void onError(final Context context, final Exception e) {
		Toast.makeText(context, "网络问题,注册失败", Toast.LENGTH_SHORT).show();
	}
}
