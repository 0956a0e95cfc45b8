package com.allavel.common;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Fetches a file into a local path on its own thread. A file that already has bytes on disk is
 * resumed from that offset with a Range request; stopDownload ends the fetch of that path.
 */
public final class MediaCacheManager {
	private static MediaCacheManager instance = null;
	private final HashMap running = new HashMap();

	public static synchronized MediaCacheManager getInstance() {
		if (instance == null)
			instance = new MediaCacheManager();
		return instance;
	}

	public final void requestDownload(final String url, final String referer, final String path,
			final DownloadCallback callback, final Application application) {
		Thread worker = new Thread() {
			@Override
			public void run() {
				fetch(url, referer, path, callback, this);
			}
		};
		synchronized (running) {
			running.put(path, worker);
		}
		worker.start();
	}

	public final void stopDownload(String path) {
		synchronized (running) {
			Thread worker = (Thread) running.remove(path);
			if (worker != null)
				worker.interrupt();
		}
	}

	private boolean isRunning(String path, Thread worker) {
		synchronized (running) {
			return running.get(path) == worker;
		}
	}

	final void fetch(String url, String referer, String path, DownloadCallback callback, Thread worker) {
		DownloadInfo info = new DownloadInfo(path);
		File file = new File(path);
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			info.offset = file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (referer != null)
				conn.setRequestProperty("Referer", referer);
			if (info.offset > 0)
				conn.setRequestProperty("Range", "bytes=" + info.offset + "-");
			int code = conn.getResponseCode();
			if (code != 200 && code != 206)
				throw new ApiException("HTTP " + code);
			// A server that ignores the range sends the whole file again.
			if (code == 200)
				info.offset = 0;
			long length = conn.getContentLength();
			info.size = length < 0 ? 0 : info.offset + length;
			info.totalSize = info.size;
			info.downloadedSize = info.offset;
			callback.onStarted(info);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file, info.offset > 0);
			byte[] buf = new byte[8192];
			long lastReport = System.currentTimeMillis();
			int n;
			try {
				while ((n = in.read(buf)) != -1) {
					if (!isRunning(path, worker))
						return;
					out.write(buf, 0, n);
					info.downloadedSize += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= 200) {
						lastReport = now;
						callback.onProgress(Long.valueOf(info.downloadedSize));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (info.size == 0)
				info.size = info.totalSize = info.downloadedSize;
			synchronized (running) {
				if (running.get(path) != worker)
					return;
				running.remove(path);
			}
			callback.onComplete(info);
		} catch (Exception e) {
			boolean stopped;
			synchronized (running) {
				stopped = running.get(path) != worker;
				if (!stopped)
					running.remove(path);
			}
			if (!stopped)
				callback.onError(e, path);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
