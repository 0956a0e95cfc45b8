package cn.obtevel.android.download;

import android.os.Message;
import cn.domob.android.download.DownloadListener;

/**
 * Hands a Downloader's events to its DownloadTask's notification (through NotificationHandler).
 */
final class TaskProgressListener implements DownloadListener {
    private final DownloadTask task;

    TaskProgressListener(DownloadTask task) {
        this.task = task;
    }

    public final void onStart() {
    }

    public final void onProgress(long currentSize, long totalSize) {
        int progress = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
        if (progress != DownloadTask.getProgress(this.task)) {
            DownloadTask.setProgress(this.task, progress);
            this.task.handler.sendMessage(Message.obtain(this.task.handler, NotificationHandler.PROGRESS, progress, 0));
        }
    }

    public final void onComplete(String path) {
        this.task.filePath = path;
        this.task.handler.sendMessage(Message.obtain(this.task.handler, NotificationHandler.COMPLETE, path));
    }

    public final void onError(String message) {
        this.task.handler.sendMessage(Message.obtain(this.task.handler, NotificationHandler.ERROR, message));
    }

    public final void onCancel(String message) {
        DownloadTask.runningTasks.remove(this.task.appId);
    }

    public final void onWarning(String message) {
    }
}
