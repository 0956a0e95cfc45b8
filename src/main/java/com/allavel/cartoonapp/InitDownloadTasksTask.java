/*
 * Background job that loads the service's saved tasks and then handles the activity's launch
 * intent. It does nothing unless both the connection and the service are set.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.os.Looper;

import com.allavel.common.Logger;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class InitDownloadTasksTask extends BackgroundTask {
	final DownloadServiceActivity activity;
	InitDownloadTasksTask(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final int run(Context context, Map map) {
		Logger.verbose(DownloadServiceActivity.logTag, "initializeDownloadTasks");
		Logger.verbose(DownloadServiceActivity.logTag, "[downloadService] = " + activity.downloadService);
		Logger.verbose(DownloadServiceActivity.logTag, "[mConnection] = " + activity.serviceConnection );
		
		// Prepares a Looper for this worker thread. Looper.prepare throws if the thread already
		// has one.
		Looper.prepare();
		if (activity.serviceConnection != null && activity.downloadService != null) {
			Logger.verbose(DownloadServiceActivity.logTag, "initializeDownloadTasks begin");
			activity.downloadService.initTasks();
			activity.handleIntent(activity.getIntent());
		}
		// Returns 0 whether or not any work was done.
		return 0;
	}
}
