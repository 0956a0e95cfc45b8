package com.solsalio.b;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
	final ApkDownloader downloader;

	DownloadThread(ApkDownloader d) {
		this.downloader = d;
	}

	@Override
	public final void run() {
		if (this.downloader.state != DownloadState.SdcardError) {
			download(this.downloader, true);
		} else if (this.downloader.fallbackToInternal) {
			download(this.downloader, false);
		}
		ApkDownloader.running = false;
	}

	private static void download(ApkDownloader downloader,
			boolean externalStorage) {
		try {
			// initialize
			URL downloadUrl = new URL(downloader.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) downloadUrl
					.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);// action timeout
			conn.connect();
			InputStream is = conn.getInputStream();
			downloader.notificationManager.notify(0, downloader.notification);

			downloader.apkFileName = "" + System.currentTimeMillis() + ".apk";

			FileOutputStream os = null;
			if (externalStorage) {
				os = new FileOutputStream(new File(downloader.downloadDir,
						downloader.apkFileName));
			} else {
				downloader.downloadDir = downloader.context.getFilesDir()
						.getAbsolutePath();
				os = downloader.context.openFileOutput(downloader.apkFileName,
						Context.MODE_WORLD_READABLE);
			}
			byte[] buffer = new byte[4096];
			int length, i = 0;
			int totalSize = 0;
			int httplenth = conn.getContentLength();
			Log.i(ExchangeConfig.LOG_TAG,"httplenth:"+String.valueOf(httplenth));
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
				totalSize += length;
				if ((i % downloader.progressInterval) == 0) {
					if (downloader.isNetworkAvailable()) {
						int percent = (int) (100.0F * totalSize / httplenth);

						downloader.notification.contentView.setProgressBar(
								ResourceUtil.getId("exchange_progress_bar"), 100, percent, false);
						downloader.notification.contentView.setTextViewText(
								ResourceUtil.getId("exchange_progress_text"), String
										.valueOf(percent)
										+ "%");

						downloader.notificationManager.notify(0,
								downloader.notification);
					} else {
						downloader.success = false;
						break;
					}
				}
				i++;
			}
			is.close();
			os.close();
			if (!downloader.success) {
				downloader.notificationManager.cancel(0);
				return;
			}

			// remove the progress bar
			downloader.notificationManager.cancel(0);

			// create the intent
			downloader.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.getStackTrace();
			downloader.success = false;
		}
	}
}
