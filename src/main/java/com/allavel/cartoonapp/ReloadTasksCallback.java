/*
 * Result callback that reloads the activity's download task list once the background job it is
 * attached to completes.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class ReloadTasksCallback extends ResultListener {
	final DownloadServiceActivity activity;
	ReloadTasksCallback(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onResult(Context context, Map map) {
		activity.loadTasks();
	}
}
