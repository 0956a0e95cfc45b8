/*
 * Downloads the update APK named by an AppInfo on a background thread into the app's "update"
 * directory as "<packageName>.apk", flagging its own thread id in UpdateUtil.cpuInfoCache first;
 * an IOException goes to UpdateUtil.handleDownloadError.
 */
package com.allavel.common;

import android.content.Context;

import com.allavel.ksfamily.AppInfo;

import java.io.File;
import java.io.IOException;

final class ApkDownloadThread extends Thread {
	
	private final AppInfo updateInfo;
	
	ApkDownloadThread(AppInfo updateInfo) {
		this.updateInfo = updateInfo;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public final void run() {
		try {
			// 下载到应用的update目录（其他程序可读）
			File updateDir = UpdateUtil.context.getDir("update", Context.MODE_PRIVATE);
			String appName = updateDir.getAbsolutePath() + "/" + updateInfo.getPackageName() + ".apk";
			Logger.debug(UpdateUtil.TAG, "downloadAPK start");
			// The flag is set true before downloadFile starts; the cancel listeners later write
			// false under UpdateUtil.threadId.
			UpdateUtil.cpuInfoCache.put(this.getId(), true);
			UpdateUtil.downloadFile(updateInfo.getDownloadUrl(), appName, this.getId());
		} catch (IOException e) {
			UpdateUtil.handleDownloadError();
		}
	}

}
