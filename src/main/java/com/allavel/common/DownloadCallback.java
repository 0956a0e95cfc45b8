package com.allavel.common;

/**
 * Receives the events of one file fetched by MediaCacheManager.
 */
public interface DownloadCallback {
	void onWifiUnavailable();

	void onStarted(DownloadInfo info);

	void onError(Exception e, String path);

	void onProgress(Long bytes);

	void onComplete(DownloadInfo info);
}
