/*
 * Passes one task's lifecycle events from the download engine to the service: change notices,
 * toast messages, progress callbacks registered under the task's key, and the service's own
 * started, failed and notification updates.
 */
package com.allavel.cartoonapp;

import com.allavel.common.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class TaskOperationListener implements com.allavel.common.TaskListener {
	final DownloadService service;
	TaskOperationListener(DownloadService service, com.allavel.common.DownloadTask2 task) {
		this.service = service;
		this.task = task;
	}
	
	private final com.allavel.common.DownloadTask2 task;
	

	@Override
	public final void onStart() {
		DownloadService.notifyTaskChanged(service, task);
		
		DownloadService.showTaskMessage(service, task.getVideoName()
				+ service.getString(com.allavel.common.R.string.download_starts));
		
		// Progress is pushed after the start toast, so listeners redraw the new status before
		// notifyStarted runs.
		onProgress();

		service.notifyStarted(task);
	}
	
	@Override
	public final void onProgress() {
		
		// Walks the callbacks from the newest end, dropping any whose referent has been collected.
		// It updates only the first live callback, then returns.
		ArrayList<WeakReference<TaskProgressCallback>> callbacks = service.progressCallbacks
				.get(task.getKey());

		if (callbacks != null) {
			for (int i = callbacks.size() - 1; i >= 0; i--) {
				TaskProgressCallback callback = callbacks.get(i).get();
				if (callback == null) {
					callbacks.remove(i);
				} else {
					Logger.verbose(DownloadService.logTag, task.getVideoName() + " No "
							+ i + " TaskProgressCallback ");
					callback.update();
					return;
				}
			}
		}
	}

	@Override
	public final void onFailed() {
		DownloadService.notifyTaskChanged(service,task);
		DownloadService.showTaskMessage(service,task.getVideoName()
				+ service.getString(com.allavel.common.R.string.download_failed));
		onProgress();
		service.notifyFailed(task);
	}

	
	@Override
	public final void onReady() {
		// The task is removed before the progress update and notification refresh that follow.
		service.removeTask(task);
		onProgress();
		service.updateNotification();
	}

	
	@Override
	public final void onChapterDone() {
		DownloadService.showTaskMessage(service,service.getString(com.allavel.common.R.string.download_episode_success));
	}

}
