/*
 * Callbacks through which DownloadTask2 reports readiness, progress and failure to a listener.
 */
package com.allavel.common;

public interface TaskListener {
	void onStart();
	void onReady();
	void onFailed();
	void onProgress();
	void onChapterDone();
}
