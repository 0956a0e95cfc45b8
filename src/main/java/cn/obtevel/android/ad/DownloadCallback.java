package cn.obtevel.android.ad;

import cn.obtevel.android.ad.log.DownloadTask;

/**
 * Told when a DownloadTask has finished, whether it succeeded or not.
 */
public interface DownloadCallback {
	void onDownloadComplete(DownloadTask task);
}
