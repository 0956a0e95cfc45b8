package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

/**
 * Reports a failed auto-share sync to the user with a short network-error toast.
 */
final class SyncFailureCallback extends ErrorListener {
	
	final SyncClickListener parent;
	
	SyncFailureCallback(SyncClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		// The exception is not inspected, so every error gets the same message.
		Toast.makeText(context, "网络问题,同步设置失败", Toast.LENGTH_SHORT).show();
	}
}
