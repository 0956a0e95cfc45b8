/*
 * Deletes a device from the current user's stored list through removeDevice, keyed by the
 * activity's userKey. It then records the removal code under result for DeleteSuccessCallback. The
 * deletion touches only local preferences.
 */
package com.allavel.CloudShare;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class UnbindDeviceTask extends BackgroundTask {
	private final CloudDevice device;
	final DeviceActionListener deviceActionListener;
	UnbindDeviceTask(DeviceActionListener deviceActionListener,
			CloudDevice device) {
		this.deviceActionListener = deviceActionListener;
		this.device = device;
	}

	@Override
	public final int run(Context context, Map parameters) {  
		int addResult = deviceActionListener.activity.removeDevice(
				deviceActionListener.activity.userKey, 
				device.getToken());
		putResult("result", addResult);
		return 0;
	}
}
