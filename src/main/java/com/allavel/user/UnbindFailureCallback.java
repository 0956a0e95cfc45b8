package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

/**
 * Reports a failed unbind request to the user with a short network-error toast.
 */
final class UnbindFailureCallback extends ErrorListener {
	
	final ShareUnbindListener parent;
	
	UnbindFailureCallback(ShareUnbindListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		// The exception is not inspected, so every error produces the same message.
		Toast.makeText(context, "网络问题,解绑失败", Toast.LENGTH_SHORT).show();
	}
	
}
