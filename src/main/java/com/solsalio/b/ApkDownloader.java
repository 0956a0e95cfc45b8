package com.solsalio.b;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solsalio.model.AppInfo;

import java.io.File;

public final class ApkDownloader {
	public static boolean running = false;
	Context context;
	String downloadUrl;
	int progressInterval;
	Notification notification;
	NotificationManager notificationManager;
	String downloadDir;
	String apkFileName;
	//下载结果
	boolean success;
	boolean fallbackToInternal;
	private int iconResId;
	AppInfo appInfo; 
	DownloadState state;
	Handler handler;
	//请求类型
	public final int getRequestType() {
		int requestType = 2;
		switch(sourceType){
		case 4:
		case 5:
			requestType = 3;
			break;
		case 7:
			requestType = 3;
			break;
		}
		return requestType;
	}
	
	//国际化问题
	private String localizedNetworkError = "请确定设备成功联接网络"; 
	private String networkError = "Please make sure you are connected to internet, update failed";
	final boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = cm.getActiveNetworkInfo();
			return net != null ? net.isConnectedOrConnecting() : false;
		} catch (Exception ex) {
			return true;// treat errors as connected
		}
	}

	int sourceType;
	int downloadId;
	public ApkDownloader(Context context, String downloadUrl,
			String tickerText, String contentTitle, String contentText,AppInfo ai,int sourceType,int downloadId) {
		this.progressInterval = 50;

		this.success = true;
		this.fallbackToInternal = true;

		this.appInfo = null;
		this.state = DownloadState.None;
		this.handler =  new DownloadHandler(this);
		this.sourceType = sourceType;
		this.downloadId = downloadId;
		if (ApkDownloader.running) {
			Toast.makeText(context, "还有下载未完成，请稍候再试", 2000).show();
			return ;
		}	
		ApkDownloader.running = true;
		Log.i(ExchangeConfig.LOG_TAG, ai.name + ":enter");
		try {
			this.appInfo = ai;
			this.context = context;
			// state check
			if (!isNetworkAvailable()) {
				String language = this.context.getResources()
						.getConfiguration().locale.toString();
				if (language.equals("zh_CN")){
					Toast.makeText(this.context,localizedNetworkError,3).show();
				}else{
					Toast.makeText(this.context, networkError,3).show();
				}
				this.state = DownloadState.EnviromentError;
			}else if (!Environment.getExternalStorageState().equals("mounted")){
				this.state = DownloadState.SdcardError;
			}else{
				this.state = DownloadState.None;
			}
			
			if (this.state == DownloadState.EnviromentError) {
				this.success = false;
				ApkDownloader.running = false;
			} else {

				File rootFile = Environment.getExternalStorageDirectory();

				this.downloadDir = rootFile.getParent() + "/" + rootFile.getName()
						+ "/download";

				this.downloadUrl = downloadUrl;
				this.iconResId = android.R.drawable.stat_sys_download;
				this.notification = new Notification(this.iconResId, tickerText,
						1L);
				this.notification.flags |= Notification.FLAG_ONGOING_EVENT;

				RemoteViews contentView = new RemoteViews(
						this.context.getPackageName(), ResourceUtil
								.getLayoutId("exchange_download_notification"));

				contentView.setProgressBar(ResourceUtil.getId("exchange_progress_bar"),
						100, 0, false);
				contentView.setTextViewText(ResourceUtil.getId("exchange_progress_text"), "0%");
				contentView.setTextViewText(ResourceUtil.getId("exchange_title"),
						contentTitle);
				contentView.setTextViewText(ResourceUtil.getId("exchange_description"),
						contentText);

				contentView.setImageViewResource(
						ResourceUtil.getId("exchange_appIcon"), this.iconResId);

				this.notification.contentView = contentView;
				Intent notificationIntent = new Intent();

				notificationIntent.setClassName(this.context.getPackageName(),
						this.context.getClass().getName());
				PendingIntent contentIntent = PendingIntent.getActivity(
						this.context, 0, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				this.notification.contentIntent = contentIntent;

				this.notificationManager = (NotificationManager) this.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}

		} catch (Exception e) {
			Log.e("initialization error", e.getMessage());
			this.success = false;
		}
		Toast.makeText(context, "开始下载应用："+ai.name, 2000).show(); 
		// status check
		if (this.success) {

			File dir = new File(this.downloadDir);
			if (!dir.exists())
				dir.mkdirs();

			new DownloadThread(this).start();

		}
	}
}
