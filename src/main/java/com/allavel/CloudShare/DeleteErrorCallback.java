/*
 * Reports a failed unbind task by showing the exception's message in a long toast; the list is
 * left unchanged.
 */
package com.allavel.CloudShare;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class DeleteErrorCallback extends ErrorListener {
	final DeviceActionListener deviceActionListener;
	DeleteErrorCallback(DeviceActionListener deviceActionListener) {
		this.deviceActionListener = deviceActionListener;
	}
	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
