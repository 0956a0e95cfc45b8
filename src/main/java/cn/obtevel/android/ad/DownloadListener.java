package cn.obtevel.android.ad;

import cn.obtevel.android.download.DownloadCallback;

/**
 * The callback an ad's APK download is started with.
 */
final class DownloadListener implements DownloadCallback {
}
