/*
 * Shows a network-failure toast when an unbind request fails; the button labels are left
 * unchanged.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class UnbindErrorCallback extends ErrorListener {
	final UserForVideoActivity activity;
	
	UnbindErrorCallback(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,取消绑定失败", Toast.LENGTH_SHORT).show();
	}
};
