/*
 * Coordinates one app download per appId. startDownload posts an ongoing notification whose tap
 * opens UMOBActivity with a cancel request, then hands off to a DownloadThread. That thread picks
 * a file path and calls beginDownload, which starts a Downloader and registers the task in
 * runningTasks. Static tables shared by all tasks map each appId to its notification id and to its
 * running task, so a second request for the same appId is refused while it runs and reuses the
 * same notification slot afterwards. showDownloadError and cancel both act on the task's
 * notification, so notification and notificationManager must be set before either is used.
 */
package cn.obtevel.android.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import cn.obtevel.android.ad.UMOBActivity;
import cn.obtevel.android.ad.log.Utils;

import java.util.Hashtable;

public class DownloadTask {

    /**
     * Application context of the most recent task; every new task overwrites it, and the static
     * helpers build their intents and notifications from it.
     */
    static Context appContext = null;
    private static int nextNotificationId = 0;
    /**
     * Tasks whose Downloader has started, keyed by appId; cancel removes the entry, and
     * startDownload uses it both to skip duplicates and to cap concurrent downloads at three.
     */
    public static Hashtable runningTasks = new Hashtable();
    /**
     * Per-appId notification ids, handed out from nextNotificationId starting at 1 and never
     * removed, so a repeated download of the same appId updates the same notification.
     */
    private static Hashtable notificationIds = new Hashtable();
    Notification notification = null;
    NotificationManager notificationManager = null;
    int notificationId = 0;
    DownloadCallback listener = null;
    /**
     * Path the Downloader writes to; DownloadThread sets it to either a finished .apk or its .temp
     * file before calling beginDownload.
     */
    String filePath = null;
    private int progress = 0;
    String downloadUrl = null;
    String appName = null;
    String appId = null;
    PendingIntent mPendingIntent = null;
    Handler handler = null;
    Downloader downloader = null;

    private DownloadTask(String downloadUrl, String appName, String appId, Context context) {
        this.filePath = "";
        this.handler = new NotificationHandler(this);
        appContext = context.getApplicationContext();
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.appId = appId;
        Utils.logVerbose(DownloadTask.class.getSimpleName(), "开始下载应用. appName: " + appName + " fileName: " + appId);
        // Example: the first new appId gets id 1 and the next gets 2; a later task for the first
        // appId finds it in the table and reuses 1.
        if (!notificationIds.containsKey(appId)) {
            nextNotificationId++;
            notificationIds.put(appId, Integer.valueOf(nextNotificationId));
            this.notificationId = nextNotificationId;
        } else {
            Utils.logVerbose(DownloadTask.class.getSimpleName(), " notification_id for " + appId + "already exists");
            this.notificationId = ((Integer) notificationIds.get(appId)).intValue();
        }
        Utils.logVerbose(DownloadTask.class.getSimpleName(), appName + " notification_id is " + this.notificationId);
    }

    protected static int getProgress(DownloadTask downloadTask) {
        return downloadTask.progress;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    protected static int setProgress(DownloadTask downloadTask, int progress) {
        downloadTask.progress = progress;
        return progress;
    }

    public static Intent getInstallIntent(Context context, String downloadUrl, String appId) {
        Intent intent = null;
        // Only looks for an existing file: with a null listener DownloadThread never starts a
        // download, and a path comes back only when a finished .apk is found rather than a .temp
        // file.
        if ((appId != null) && (appId.length() > 0)) {
            String path = new DownloadThread(context, appId, downloadUrl, null).getDownloadedPath();
            if (path != null)
                intent = makeInstallIntent(path);
        }
        return intent;
    }

    static Intent makeInstallIntent(String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The APK MIME type on a view intent makes it resolve to the package installer.
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Called from DownloadThread once a path is chosen; startPosition is the existing .temp length
     * when resuming and otherwise 0, and the task counts as running only from here on.
     */
    static void beginDownload(DownloadTask task, String path, long startPosition) {
        if (Log.isLoggable("UMOBSDK", 3))
        {
            Log.d("UMOBSDK", "开始下载:" + path);
        }
        task.downloader = new Downloader(task.downloadUrl, path, startPosition, new TaskProgressListener(task), appContext);
        task.downloader.start();
        runningTasks.put(task.appId, task);
    }

    public static void startDownload(String downloadUrl, String appId, String appName, Context context, DownloadCallback callback) {
        if (runningTasks.containsKey(appId)) {
            Utils.logVerbose(DownloadTask.class, "应用：" + appName + " 正在下载...");
        }
        else
        {
            // The cap counts only tasks that have reached beginDownload, so tasks still probing on
            // a DownloadThread are not included.
            if (runningTasks.size() == 3) {
                Utils.logVerbose(DownloadTask.class.getSimpleName(), "最多同时下载3个文件");
                return;
            }

            DownloadTask task = new DownloadTask(downloadUrl, appName, appId, context);
            task.listener = callback;
            task.notification = new Notification();
            task.notification.icon = android.R.drawable.stat_sys_download;
            task.notification.tickerText = (task.appName + "正在下载，请稍候...");
            android.content.Context notificationContext = appContext;
            // The notification id doubles as the PendingIntent request code, so each app's cancel
            // intent stays distinct instead of replacing another app's.
            int requestCode = task.notificationId;
            Intent intent = new Intent();
            intent.setClass(appContext, UMOBActivity.class);
            intent.putExtra("appName", task.appName);
            intent.putExtra("appId", task.appId);
            intent.putExtra("actType", "typeCancel");
            intent.putExtra("UMOBActivityType", 2);
            task.mPendingIntent =PendingIntent.getActivity(notificationContext, requestCode, intent, 134217728);
            task.notification.setLatestEventInfo(appContext, task.appName + "正在下载中，请稍候...", "", task.mPendingIntent);
            task.notificationManager = ((NotificationManager) appContext.getSystemService("notification"));
            task.notificationManager.notify(task.notificationId, task.notification);
            // Path selection, storage checks and the actual start all happen off the calling
            // thread; the error listener lets that thread report a failed connection back to this
            // task.
            DownloadThread thread = new DownloadThread(appContext, task.appId, task.downloadUrl, new DownloadErrorListener(task));
            thread.start();
        }
    }

    static void showDownloadError(DownloadTask task, String message) {
        // An empty intent replaces the cancel intent set by startDownload, so tapping the error
        // notice no longer opens UMOBActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, task.notificationId, new Intent(), 134217728);
        task.notification.icon = android.R.drawable.stat_notify_error;
        task.notification.tickerText = (task.appName + "下载失败");
        task.notification.setLatestEventInfo(appContext, task.appName + message, "", pendingIntent);
        task.notification.flags = 16;
        task.notificationManager.notify(task.notificationId, task.notification);
    }

    public final void cancel() {
        Utils.logVerbose(DownloadTask.class.getSimpleName(), "下载停止,取消消息栏提示！消息栏ID为：" + this.notificationId);
        // downloader is still null if cancel comes before DownloadThread has reached
        // beginDownload.
        if (this.downloader != null)
            this.downloader.cancel();
        this.notificationManager.cancel(this.notificationId);
        // Removing the entry frees a slot toward the three-download cap and lets startDownload
        // accept this appId again.
        runningTasks.remove(this.appId);
    }

}
