package cn.obtevel.android.download;

import android.content.Context;
import cn.domob.android.download.DownloadListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Downloads a file on its own thread, going on from startPosition bytes of a partial file (a
 * Range request); a path ending ".temp" is renamed without it when complete. The listener hears
 * start, progress, completion, errors and a cancel.
 */
final class Downloader extends Thread {
    private final String url;
    private final String path;
    private final long startPosition;
    private final DownloadListener listener;
    private final Context context;
    private volatile boolean cancelled = false;

    Downloader(String url, String path, long startPosition, DownloadListener listener, Context context) {
        this.url = url;
        this.path = path;
        this.startPosition = startPosition;
        this.listener = listener;
        this.context = context;
    }

    final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void run() {
        try {
            File file = new File(this.path);
            if (!this.path.endsWith(".temp") && file.exists()) {
                this.listener.onComplete(this.path);
                return;
            }
            Proxy proxy = ProxyHelper.getProxy(this.context);
            URL requestUrl = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) (proxy != null ? requestUrl.openConnection(proxy) : requestUrl.openConnection());
            long position = this.startPosition;
            if (position > 0) {
                conn.setRequestProperty("Range", "bytes=" + position + "-");
            }
            int code = conn.getResponseCode();
            if (code == 200) {
                position = 0;
            } else if (code != 206) {
                this.listener.onError("HTTP " + code);
                return;
            }
            long total = position + conn.getContentLength();
            this.listener.onStart();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, position > 0);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    if (this.cancelled) {
                        this.listener.onCancel(this.path);
                        return;
                    }
                    out.write(buffer, 0, n);
                    position += n;
                    this.listener.onProgress(position, total);
                }
            } finally {
                out.close();
                in.close();
            }
            String done = this.path;
            if (done.endsWith(".temp")) {
                done = done.substring(0, done.length() - 5);
                if (!file.renameTo(new File(done))) {
                    this.listener.onError("rename failed");
                    return;
                }
            }
            this.listener.onComplete(done);
        } catch (Exception e) {
            this.listener.onError(String.valueOf(e.getMessage()));
        }
    }
}
