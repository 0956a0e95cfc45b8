package cn.obtevel.android.ad;

import cn.obtevel.android.download.DownloadCallback;

/**
 * 空的DownloadCallback
 */
final class EmptyCallback implements DownloadCallback {
}
