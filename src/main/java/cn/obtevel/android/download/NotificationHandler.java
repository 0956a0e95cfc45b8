package cn.obtevel.android.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows a download's progress in its notification; when complete, the notification opens the
 * installer of the APK and the installer is started.
 */
final class NotificationHandler extends Handler {
    static final int PROGRESS = 1;
    static final int COMPLETE = 2;
    static final int ERROR = 3;
    private final DownloadTask task;

    NotificationHandler(DownloadTask task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case PROGRESS:
            this.task.notification = new Notification.Builder(DownloadTask.appContext)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(this.task.appName + "正在下载中，请稍候...")
                    .setContentText(msg.arg1 + "%").setProgress(100, msg.arg1, false)
                    .setContentIntent(this.task.mPendingIntent).build();
            this.task.notificationManager.notify(this.task.notificationId, this.task.notification);
            break;
        case COMPLETE:
            DownloadTask.runningTasks.remove(this.task.appId);
            android.content.Intent install = DownloadTask.makeInstallIntent((String) msg.obj);
            install.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            this.task.notification = new Notification.Builder(DownloadTask.appContext)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(this.task.appName + "下载完成").setContentText("点击安装").setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(DownloadTask.appContext, this.task.notificationId, install,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
            this.task.notificationManager.notify(this.task.notificationId, this.task.notification);
            DownloadTask.appContext.startActivity(install);
            break;
        case ERROR:
            DownloadTask.runningTasks.remove(this.task.appId);
            DownloadTask.showDownloadError(this.task, "下载失败");
            break;
        }
    }
}
