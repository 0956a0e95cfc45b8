/*
 * Checks the server for a newer version of this app and for a system notice, then reports to
 * UpdateUtil.handler. It fills the update URL with the package name, partner and activation
 * status. It then parses the pipe-separated reply into an AppInfo and fetches the notice JSON. A
 * newer server version sends message 0 with the AppInfo; otherwise a parsed notice is sent as
 * message 3. Every failure ends the run silently.
 */
package com.allavel.common;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import com.allavel.StringIds;
import com.allavel.ksfamily.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckTask implements Runnable {
	
	@Override
	public final void run() {
		try {
			// On API levels below 11 the check is skipped whenever UpdateUtil.checkCpuInfo returns
			// true.
			if (Build.VERSION.SDK_INT < 11 && UpdateUtil.checkCpuInfo(UpdateUtil.context)) return;
			AppInfo updateInfo = new AppInfo();
			int versionCode;
			try {
				// 当前版本号
				versionCode = UpdateUtil.context.getPackageManager().getPackageInfo(UpdateUtil.context.getPackageName(), 0).versionCode;
				Logger.verbose(UpdateUtil.TAG, "versionCode = " + versionCode);
				String packageName = UpdateUtil.context.getPackageManager().getPackageInfo(UpdateUtil.context.getPackageName(), 0).packageName;
				Logger.verbose(UpdateUtil.TAG, "packageName = " + packageName);
				String url = CodecUtil.replaceAllOccurrences(AppConfig.updateUrl, "{packageName}", packageName);
				// 替换partner参数
				String partner = UpdateUtil.context.getString(StringIds.partner);
				url = CodecUtil.replaceAllOccurrences(url, "{partner}", CodecUtil.urlEncode(partner, "GBK"));
				// Status stays 0 when getActiveInfo returns null or throws.
				int status = 0;
				try {
					JSONObject jo = UpdateUtil.getActiveInfo(UpdateUtil.context);
					if (jo != null) status = jo.getInt("status");
				} catch (Exception e) {}
				url = CodecUtil.replaceAllOccurrences(url, "{status}", String.valueOf(status));
				try {
					Logger.verbose(UpdateUtil.TAG, "getStringFromURL " + url);
					String updateVer = HttpUtil.getString(url);
					Logger.verbose(UpdateUtil.TAG, "result = " + updateVer);
					if (updateVer == null || updateVer.trim().length()==0) return;
					// The reply needs at least six pipe-separated fields, and field 0 is ignored.
					// For example, "x|25|2.1|notes|u|e" gives version code 25 and name 2.1. A
					// reply with fewer fields ends the run through the outer catch.
					String[] items = updateVer.split("\\|");
					try {
						updateInfo.setVersionCode(Integer.valueOf(items[1]));
					} catch (Exception e) {
						updateInfo.setVersionCode(0);
					}
					updateInfo.setVersionName(items[2]);
					updateInfo.setDescription(items[3]);
					updateInfo.setDownloadUrl(items[4]);
					updateInfo.setExtraInfo(items[5]);
					updateInfo.setPackageName(packageName);
					updateInfo.setName(UpdateUtil.context.getString(StringIds.appName));
					
					// 获取最新的系统通知
					String noticeString = null;
					NoticeInfo noticeInfo = null;
					try {
						noticeString = HttpUtil.getString(AppConfig.systemNotifyUrl);
						try {
							JSONObject fp = new JSONObject(noticeString);
							// The object is created before its fields are read, so a reply missing
							// a later key leaves it partly filled rather than null.
							noticeInfo = new NoticeInfo();
							noticeInfo.setId(Integer.parseInt(fp.get("id").toString()));
							noticeInfo.setTitle(fp.get("title").toString());
							noticeInfo.setContent(fp.get("content").toString());
							noticeInfo.setCreateTime(fp.get("createtime").toString());
						} catch (JSONException e) {
						}
					} catch (Exception e) {
					}
					
					if (versionCode >= updateInfo.getVersionCode()) {
						if (noticeInfo != null) {
							Message msg = Message.obtain(UpdateUtil.handler);
							msg.what = 3;
							msg.obj = noticeInfo;
							msg.sendToTarget();
						}
					} else {
						Message msg = Message.obtain(UpdateUtil.handler);
						msg.what = 0;
						msg.obj = updateInfo;
						if (noticeInfo!= null && noticeInfo.getContent() != null && !"".equals(noticeInfo.getContent().trim())) {
							// The note is stored before the message is sent, so it is in place
							// when the handler processes message 0.
							UpdateUtil.updateNote = noticeInfo.getContent();
						}
						msg.sendToTarget();
					}
				} catch (Exception e) {}
			} catch (PackageManager.NameNotFoundException e) {}
		} catch (Exception ex) {
		}
	}

}
