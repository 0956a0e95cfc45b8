/*
 * Acts on the choice made in a device's menu. Index 0 saves the device's token as the selected
 * device, returns RESULT_OK to the caller and closes the activity. Index 1 runs UnbindDeviceTask
 * in the background with the delete callbacks. Any other index does nothing.
 */
package com.allavel.CloudShare;

import android.app.Activity;
import android.content.DialogInterface;

import com.allavel.StringIds;
import com.allavel.common.DownloadSettings;
import com.allavel.common.async.AsyncTaskRunner;

final class DeviceActionListener implements DialogInterface.OnClickListener {

	private final CloudDevice device;
	final CloudShareManagerActivity activity;
	DeviceActionListener(CloudShareManagerActivity activity, CloudDevice device) {
		this.activity = activity;
		this.device = device;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AsyncTaskRunner deleteTaskRunner = null;
		switch (which) {
		case 0:
			DownloadSettings.putDefaultString(activity.activityContext,
					activity.getString(StringIds.selectedDeviceToken), device.getToken());
			// setResult comes before finish so the caller receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 1:
			deleteTaskRunner = new AsyncTaskRunner(activity.activityContext);
			deleteTaskRunner.setTask(new UnbindDeviceTask(this,
					device));
			deleteTaskRunner.setOnResultListener(new DeleteSuccessCallback(
					this));
			deleteTaskRunner.setOnErrorListener(new DeleteErrorCallback(this));
			deleteTaskRunner.execute();
			break;
		}
	}
}
