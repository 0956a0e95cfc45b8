package cn.obtevel.android.download;

/**
 * Handed to DownloadTask.startDownload by the caller of an APK download.
 */
public interface DownloadCallback {
}
