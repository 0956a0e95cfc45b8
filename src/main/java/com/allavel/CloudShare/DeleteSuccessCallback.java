/*
 * Handles the outcome of UnbindDeviceTask: removeDevice code 0 reloads the list from a cleared
 * state, and any other code shows a failure toast.
 */
package com.allavel.CloudShare;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class DeleteSuccessCallback extends ResultListener {

	final DeviceActionListener deviceActionListener;
	DeleteSuccessCallback(DeviceActionListener deviceActionListener) {
		this.deviceActionListener = deviceActionListener;
	}
	@Override
	public final void onResult(Context context, Map result) {
		// Unboxing throws if the task stored no result code.
		int intResult = (Integer) result.get("result");
		if (intResult == 0) {
			deviceActionListener.activity.refresh(true);
		} else {
			Toast.makeText(context, "删除设备失败",
					Toast.LENGTH_LONG).show();
		}
	}
}
