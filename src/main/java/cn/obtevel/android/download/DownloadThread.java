/*
 * Runs off the main thread to decide where an app's APK goes and to start downloading it. It first
 * looks for an earlier result under UMOBAppDownloads on external storage, then in the app's files
 * directory; a finished .apk or a .temp file found there restarts the task from that file. When
 * nothing is found, it sends a HEAD request for the size, picks external storage if it has room
 * and otherwise internal storage, and calls DownloadTask.beginDownload with a fresh .temp path.
 * With a null listener only the lookup has any effect, which is how getDownloadedPath serves
 * install intents.
 */
package cn.obtevel.android.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import cn.obtevel.android.ad.log.Utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

final class DownloadThread extends Thread {

    private DownloadErrorListener listener = null;
    private Context context = null;
    /**
     * Size reported by the HEAD request, or -1 when the response is not 2xx; it stays 0 until
     * fetchHeaderAndStart runs, which is why checkExistingFile logs 0.
     */
    private long contentLength = 0L;
    private String fileName = null;
    private String downloadPath = null;
    /**
     * Set when only a .temp file was found, marking the download as incomplete so that
     * getDownloadedPath returns null.
     */
    private boolean partial = false;
    private String url = null;

    protected DownloadThread(Context context, String fileName, String url, DownloadErrorListener listener) {
        this.downloadPath = "";
        this.listener = listener;
        this.context = context;
        this.url = url;
        // Example: appId abc gives abc.apk, and its partial file becomes abc.apk.temp.
        this.fileName = (fileName + ".apk");
    }

    /**
     * path names the finished .apk; its .temp sibling is checked only when the finished file is
     * absent. Either match starts the download through the listener's task when a listener exists,
     * and returns true either way.
     */
    private boolean checkExistingFile(String path) {
        boolean isFound = false;
        File file1 = new File(path);
        File tempFile = new File(path + ".temp");
        if (file1.exists()) {
            isFound = true;
            if (this.listener != null) {
                Utils.logVerbose(DownloadTask.class.getSimpleName(), this.listener.task.appName + " already exists in " + path);
                this.listener.task.filePath = path;
                // A finished file restarts from offset 0, with the finished path as the target.
                DownloadTask.beginDownload(this.listener.task, this.listener.task.filePath, 0L);
            }
        } else if(tempFile.exists()) {
            isFound = true;
            if (Log.isLoggable("UMOBSDK", 3))
            {
                Log.d("UMOBSDK", path + "　download size=" + tempFile.length() + " softSize:" + this.contentLength);
            }
            partial = true;
            if (this.listener != null) {
                String temppath = path + ".temp";
                Utils.logVerbose(DownloadTask.class.getSimpleName(), this.listener.task.appName + " 发现临时文件: " + temppath);
                this.listener.task.filePath = temppath;
                File partialFile = new File(this.listener.task.filePath);
                // The resume offset is the current .temp length; for example, 3 MB already on disk
                // continues from byte 3145728.
                DownloadTask.beginDownload(this.listener.task, this.listener.task.filePath, partialFile.length());
            }
        }
        return isFound;
    }

    /**
     * Returns false after a failure that was already reported to the user; run ignores the result.
     */
    private boolean fetchHeaderAndStart() {
        boolean isStarted = true;
        long capacity = 0l;
        String dirpath = null;

        try
        {
            URL requestUrl = new URL(this.url);

            Proxy proxy = ProxyHelper.getProxy(context);
            HttpURLConnection conn = null;
            if (proxy != null) {
                conn = (HttpURLConnection)requestUrl.openConnection(proxy);
            }else{
                conn = (HttpURLConnection)requestUrl.openConnection();
            }
            // HEAD fetches only the headers, so the size is known before any storage is chosen.
            conn.setRequestMethod("HEAD");
            int responseCode = conn.getResponseCode();
            if ((responseCode >= 200) && (responseCode < 300)) {
                // getContentLength gives -1 when the server sends no length, so the capacity
                // checks then reduce to their fixed margins.
                this.contentLength = conn.getContentLength();
            } else {
                this.contentLength = -1L;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed URL or failed connection ends here, before any storage is touched.
            this.listener.onDownloadError("连接下载地址错误");
            return false;
        }

        boolean hasSDCard = false;
        if (Environment.getExternalStorageState().equals("mounted")) {
            StatFs sdStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // The cast makes this a long multiplication, so block size times free blocks does not
            // overflow int on cards with more than 2 GB free.
            capacity = (long) sdStatFs.getBlockSize() * sdStatFs.getAvailableBlocks();
            if (Log.isLoggable("UMOBSDK", 3))
            {
                Log.d("UMOBSDK", "sdcard capacity =" + capacity + "softsize=" + this.contentLength);
            }
            // the SD card needs 2 MB beyond the file size
            if (capacity > this.contentLength + 2097152L)
            {
                // Example: a 10 MB file needs more than 12 MB free on the card; otherwise the code
                // falls through to internal storage.
                hasSDCard = true;
                dirpath = Environment.getExternalStorageDirectory() + "/UMOBAppDownloads/";
                ensureDirectory(dirpath);
            }
        }

        if (!hasSDCard) {
            File dataDirectory = Environment.getDataDirectory();
            StatFs dataStatFs = new StatFs(dataDirectory.getPath());
            long sz = dataStatFs.getBlockSize();
            long deviceCapacity = sz * dataStatFs.getAvailableBlocks();
            if (Log.isLoggable("UMOBSDK", 3)) {
                Log.d("UMOBSDK", "device capacity" + deviceCapacity);
            }
            // internal storage needs 5 MB beyond the file size
            if (deviceCapacity < this.contentLength + 5242880L) {
                // Example: a 10 MB file fails here when less than 15 MB of internal space is free;
                // the message also reports the SD capacity, which stays 0 when no card is mounted.
                Log.e("UMOBSDK", this.listener.task.appName + "手机空间不足，SD卡空间为：" + capacity + " 手机内存空间为:" + deviceCapacity);
                DownloadTask.showDownloadError(this.listener.task, "存储空间不足");
                return false;
            }
            dirpath = context.getFilesDir().getAbsolutePath()
                    + "/UMOBAppDownloads/";
            ensureDirectory(dirpath);
            // Mode 755 lets users other than the app itself read and enter this directory inside
            // the files directory, which is private by default.
            String chmodStr = "chmod 755 " + new File(dirpath).getAbsolutePath();
            Runtime runtime = Runtime.getRuntime();
            try {
                Process process = runtime.exec(chmodStr);

                int status = process.waitFor();

                // A nonzero exit status aborts with an error notice, while an exec or wait failure
                // is only logged and the download still starts.
                if (status != 0) {
                    Log.e("UMOBSDK", listener.task.appName + "不能修改手机存储空间权限");
                    DownloadTask.showDownloadError(this.listener.task, "SD卡不存在，应用没有权限写到手机存储空间中");
                    return false;
                }
            } catch (IOException e) {
                Utils.logThrowable(e);
            } catch (InterruptedException e) {
                Utils.logThrowable(e);
            }
        }
        // New downloads always start into a .temp file at offset 0, for example dirpath plus
        // abc.apk.temp.
        String temppath = dirpath + this.fileName + ".temp";
        Utils.logVerbose(DownloadTask.class.getSimpleName(), this.listener.task.appName + " 开始下载文件，将保存到： " + temppath);
        this.listener.task.filePath = temppath;
        DownloadTask.beginDownload(this.listener.task, this.listener.task.filePath, 0L);
        return isStarted;
    }

    /**
     * Returns true when the directory already exists and otherwise whether mkdirs created it; the
     * callers ignore the result.
     */
    private static boolean ensureDirectory(String path) {
        File directory = new File(path);
        return !directory.exists() ? directory.mkdirs() : true;
    }

    /**
     * External storage is probed first even when no card is mounted, and the internal path is
     * checked only when nothing was found there; downloadPath keeps the last path checked.
     */
    private boolean tryDownloadPaths() {
        boolean found = false;
        this.downloadPath = (Environment.getExternalStorageDirectory() + "/UMOBAppDownloads/" + this.fileName);
        Utils.logVerbose(this, "downloadPath: " + this.downloadPath);
        if (checkExistingFile(this.downloadPath)) {
            found = true;
        } else {
            this.downloadPath = (this.context.getFilesDir().getAbsolutePath() + "/UMOBAppDownloads/" + this.fileName);
            if(checkExistingFile(this.downloadPath))
                found = true;
        }
        return found;
    }

    protected final String getDownloadedPath() {
        String filepath = null;
        try {
            // Any exception while probing is swallowed and gives null.
            if (tryDownloadPaths() && !this.partial)
                filepath = downloadPath;
        } catch (Exception e) {
        }
        return filepath;
    }

    @Override
    public final void run() {
        try {
            // The constructor always appends .apk, so this check fails only when the name starts
            // with the dot; for example, an empty appId gives .apk, with the dot at index 0.
            if ((this.fileName != null) && (this.fileName.length() > 0) && (this.fileName.indexOf(".") > 0)) {
                if (!tryDownloadPaths()) {
                    // The header request and storage checks run only when neither location holds
                    // an earlier file.
                    fetchHeaderAndStart();
                }
            } else {
                this.listener.onDownloadError("文件名未获取");
            }
        } catch (Exception e) {
            // Any exception reaching here is only logged; the notification is not updated.
            Utils.logThrowable(e);
        }

    }

}
