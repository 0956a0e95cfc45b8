/*
 * Downloads the file named by an ad's impression URL into a fixed folder on external storage,
 * showing a notification with percent progress, then opens it for install when it is an APK. The
 * constructor picks the file name, the extension and the notification id. doInBackground streams
 * the file and returns {status, notification id}. onPostExecute uses that pair to cancel the
 * notification, report the result and delete the file on failure. runningTasks, keyed by the ad's
 * brand, holds each download from construction until onPostExecute, so isRunning and later tasks
 * for the same ad can see it.
 */
package com.solretix.android.banner.ads;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.solretix.android.banner.asset.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

final class ApkDownloadTask2 extends AsyncTask {
	static HashMap runningTasks = new HashMap();
	/**
	 * Shared counter seeded with a random value from DeviceUtil; each new ad advances it by one to
	 * get its notification id.
	 */
	private static int notificationId = DeviceUtil.randomInt(1, 1000);
	private static int timeoutMillis = 30000;
	private Context context;
	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private PendingIntent notifyIntent;
	private String adId;
	private AdInfo adInfo = null;
	private InstallCallback listener;
	private File targetFile;
	private String fileName;
	private String fileExtension;
	private long downloadedLength;
	private String title;
	private int layoutId;
	private int iconId;
	private int progressBarId;
	private int titleId;
	private int progressTextId;

	public ApkDownloadTask2(Context context, AdInfo adInfo) {
		this.adInfo = adInfo;
		this.adId = adInfo.getBrand();
		this.context = context;
		if (DeviceUtil.isStorageLow()) {
			Toast.makeText(this.context, "您的储存卡容量已不足5M", Toast.LENGTH_LONG)
					.show();
		}
		String url = adInfo.getImpressionUrl();
		// The name is everything after the last slash and the extension everything after the last
		// dot, so a URL ending in /game.apk gives game.apk and apk. With no dot in the URL, the
		// extension is the whole URL.
		this.fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
		String extension = url.substring(url.lastIndexOf('.') + 1, url.length());
		this.fileExtension = extension;
		String name = this.fileName;
		File storageDir = Environment.getExternalStorageDirectory();
		String dirPath = storageDir.getAbsolutePath() + "/winAds/BANNER/DOWNLOAD";
		File downloadDir = new File(dirPath);
		File file;
		// Creates the download folder and any missing parents on first use.
		if (!downloadDir.exists()) {
			file = downloadDir.getAbsoluteFile();
			file.mkdirs();
		}

		file = new File(downloadDir, name);
		this.targetFile = file;
		// The ad's end date value serves as the notification title and also appears in failure
		// toasts.
		this.title = adInfo.getEndDate();
		// a download already running for this ad keeps its notification id
		if (!runningTasks.containsKey(adId)) {
			// Example: with the counter at 500, a new ad gets id 501. A second task for that ad
			// sets the counter back to its stored id.
			notificationId++;
			runningTasks.put(adId, new Integer(notificationId));
		} else {
			notificationId = (Integer) runningTasks.get(adId);
		}
		Resources r = context.getResources();
		String psn = context.getPackageName();
		// Looks the resources up by name in the host package. getIdentifier returns 0 for any that
		// are missing.
		this.layoutId = r.getIdentifier("solretix_sliding_download_notification",
				"layout", psn);
		this.iconId = r.getIdentifier("solretix_appIcon", "id", psn);
		this.progressBarId = r.getIdentifier("solretix_progress_bar", "id", psn);
		this.titleId = r.getIdentifier("solretix_title", "id", psn);
		this.progressTextId = r.getIdentifier("solretix_progress_text", "id",
				psn);
	}

	/**
	 * Posts an initial notification, then downloads uri[0] into targetFile. Returns {0, id} when
	 * the stream ends and {-1, id} after any exception.
	 */
	private Object downloadFile(String... uri) {
		int id = notificationId;
		NotificationManager manager = (NotificationManager) context
				.getSystemService("notification");
		this.notificationManager = manager;
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download, "正在下载应用",
				System.currentTimeMillis());
		this.notification = notification;
		Intent intent = new Intent();
		intent.setAction("");
		this.notifyIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		this.notification.setLatestEventInfo(context, this.title, "正在下载应用",
				notifyIntent);
		this.notificationManager.notify(id, this.notification);
		int[] result = new int[] { 0, notificationId };

		try {
			String address = uri[0];
			String[] proxy = AdHostResolver.getProxyHosts(this.context, address);

			HttpURLConnection connection;
			// When AdHostResolver gives a proxy pair, the connection goes to the first entry and
			// the real host is sent in the X-Online-Host header.
			if (proxy != null) {
				connection = (HttpURLConnection) new URL(proxy[0]).openConnection();
				connection.setRequestProperty("X-Online-Host", proxy[1]);
			} else {
				connection = (HttpURLConnection) new URL(address).openConnection();
			}

			connection.setRequestMethod("GET");
			connection.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
			// Connecting and reading each give up after 30 seconds, and the timeout lands in the
			// catch as a failure.
			connection.setConnectTimeout(timeoutMillis);
			connection.setReadTimeout(timeoutMillis);
			long contentLength = (long) connection.getContentLength();

			InputStream input = connection.getInputStream();
			this.downloadedLength = contentLength;
			if (input != null) {
				File target = this.targetFile;
				// Any earlier file with the same name is removed before writing.
				if (target.exists()) {
					target = this.targetFile;
					target.delete();
				}

				FileOutputStream output = new FileOutputStream(
						this.targetFile);
				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				int chunkCount = 0;
				int totalRead = 0;

				// Reads 1 KB at a time. Only the end of the stream closes both streams and
				// returns.
				while (true) {
					int read = input.read(buffer);
					if (read == -1) {
						output.close();
						input.close();
						return result;
					}

					output.write(buffer, 0, read);
					totalRead += read;
					// report progress every 40 chunks when the size is known
					if (++chunkCount > 40 && contentLength > 0L) {
						// The counter must exceed 40, so an update goes out every 41 chunks; 41984
						// of 100000 bytes gives 41. getContentLength returns -1 when the size is
						// unknown, which skips updates entirely.
						int percent = (int) ((float) totalRead / contentLength * 100.0F);
						Integer[] progress = new Integer[] { Integer
								.valueOf(percent), Integer.valueOf(result[1]) };
						this.publishProgress(progress);
						chunkCount = 0;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result[0] = -1;
		}

		return result;
	}

	public static boolean isRunning(String brand) {
		boolean isRun = runningTasks.containsKey(brand);
		return isRun;
	}

	public final void setListener(InstallCallback installCallback) {
		this.listener = installCallback;
	}

	@Override
	protected final Object doInBackground(Object[] uri) {
		Object result = this.downloadFile((String[]) uri);
		return result;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Clears the title when the context is an Activity. For any other context the cast throws,
		// and the exception is ignored.
		try {
			Context context = this.context;
			((Activity) context).setTitle("");
		} catch (Exception e) {
		}

		int[] status = (int[]) result;
		// status[0] is -1 only when downloadFile caught an exception.
		if (status[0] != -1) {
			if (this.listener != null) {
				Context packageContext = this.context;
				String path = this.targetFile.getAbsolutePath();
				// The package name is read from the archive, or left empty when the archive cannot
				// be parsed, and is given to the listener before installation.
				PackageInfo packageInfo = packageContext.getPackageManager().getPackageArchiveInfo(
						path, 1);

				String packageName;
				if (packageInfo != null) {
					packageName = packageInfo.applicationInfo.packageName;
				} else {
					packageName = "";
				}

				this.listener.onDownloadComplete(packageName, this.adInfo);
			}

			this.notificationManager.cancel(status[1]);
			// An APK that DeviceUtil confirms is opened through a view intent with the
			// package-archive type, started as a new task. An APK that fails that check gets a
			// failure toast. Other file types end without a message.
			if ("apk".equalsIgnoreCase(this.fileExtension)
					&& DeviceUtil.isApkArchive(this.context, this.targetFile.getAbsolutePath())) {
				Context installContext = this.context;
				File apkFile = this.targetFile;
				Intent installIntent = new Intent("android.intent.action.VIEW");
				installIntent.addFlags(268435456);
				Uri apkUri = Uri.parse("file://" + apkFile.getAbsolutePath());
				installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
				installContext.startActivity(installIntent);
			} else if ("apk".equalsIgnoreCase(this.fileExtension)) {
				String message = "[" + this.title + "]下载失败";
				Toast toast = Toast.makeText(this.context, message, 1);
				toast.show();
			}
		} else {
			if (this.listener != null) {
				InstallCallback callback = this.listener;
			}
			// On failure, the notification is cancelled, a toast names the title and the partial
			// file is deleted.
			this.notificationManager.cancel(status[1]);
			String message = "[" + this.title + "]下载失败";
			Toast toast = Toast.makeText(this.context, message, 1);
			toast.show();
			File target = this.targetFile;
			if (target != null) {
				target = this.targetFile;
				boolean exists = target.exists();
				if (exists) {
					target = this.targetFile;
					target.delete();
				}
			}
		}

		// Always removes the entry, so isRunning turns false for this brand once the task has
		// finished.
		runningTasks.remove(adId);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		// values holds {percent, notification id} as published by downloadFile. The same
		// Notification object is updated and reposted under that id.
		Integer[] downloadProgress = (Integer[]) values;
		Context context = this.context;
		String title = this.title;
		PendingIntent intent = this.notifyIntent;
		StringBuilder builder = (new StringBuilder()).append("已经下载  ");
		Integer value = downloadProgress[0];
		String content = builder.append(value).append("%").toString();

		notification.setLatestEventInfo(context, title, content, intent);
		NotificationManager manager = this.notificationManager;
		int identity = downloadProgress[1].intValue();
		manager.notify(identity, notification);
	}
}
