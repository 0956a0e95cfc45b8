package com.solsalio.b;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solsalio.model.AppInfo;
import com.solsalio.loader.PreloadThread;

import java.util.ArrayList;
import java.util.List;

final class DownloadHandler extends Handler {
	final ApkDownloader downloader;

	DownloadHandler(ApkDownloader d) {
		this.downloader = d;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			// create the intent
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + downloader.downloadDir + "/" + downloader.apkFileName),
					"application/vnd.android.package-archive");
			downloader.context.startActivity(intent);
			
			List panp = new ArrayList(1);
			panp.add(downloader.appInfo);
			AppInfo ai = downloader.appInfo;
			Log.i(ExchangeConfig.LOG_TAG,"download : "+ai.packageName);
			//成功ag上报
			new PreloadThread(1,downloader.context,panp,downloader.sourceType, downloader.getRequestType(),downloader.downloadId).start();
		} catch (Exception e) {
			Log.e("can not install", e.getMessage());
			downloader.success = false;
		}
	}
}
