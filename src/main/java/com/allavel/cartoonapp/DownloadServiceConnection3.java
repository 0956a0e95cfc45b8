/*
 * Binding callbacks for the download screen. On connect, the binder is unwrapped into the
 * activity's downloadService field before onServiceReady runs. On disconnect, the field is cleared
 * so that other code sees null.
 */
package com.allavel.cartoonapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection3 implements ServiceConnection {
	final DownloadServiceActivity activity;
	DownloadServiceConnection3(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The cast holds only for an in-process DownloadBinder.
		activity.downloadService = ((DownloadBinder) service).getService();
		DownloadServiceActivity.onServiceReady(activity);
		Logger.verbose(DownloadServiceActivity.logTag,
				"downloadService is connected");
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.downloadService = null;
		Logger.verbose(DownloadServiceActivity.logTag,
		"downloadService is disconnected");
	}
}
