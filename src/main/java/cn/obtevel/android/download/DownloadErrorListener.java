/*
 * Relays a failed connection from a DownloadThread back to its DownloadTask, logging the app name
 * and turning the task's notification into an error notice.
 */
package cn.obtevel.android.download;

import android.util.Log;

final class DownloadErrorListener {

    final DownloadTask task;

    DownloadErrorListener(DownloadTask task) {
        this.task = task;
    }

    public final void onDownloadError(String message) {
        Log.e("UMOBSDK", "" + this.task.appName + "无法连接到下载地址");
        if (this.task.listener != null) {
            new StringBuilder(String.valueOf(this.task.appName)).append(message);
        }
        DownloadTask.showDownloadError(this.task, "无法连接到下载地址");
    }
}
