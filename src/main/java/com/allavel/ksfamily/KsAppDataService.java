/*
 * Static helpers for app data. findLauncherActivity finds an app's launcher class by name prefix.
 * fetchApps downloads and parses the JSON app list, and caches it when the whole list parses.
 * getInstalledApps collects installed packages whose names start with com.allavel.
 */
package com.allavel.ksfamily;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.allavel.common.CodecUtil;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KsAppDataService {
	private static String TAG = "KSAppDataService";

	private int index = 0;

	public static List cachedList = null;
	public static Map cachedInstalled = null;

	//获取activityname,packagename前缀一样
	public static String findLauncherActivity(Context context,
			String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// 创建一个类别为CATEGORY_LAUNCHER的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolveinfoList = packageManager
		.queryIntentActivities(resolveIntent, 0);
		for (int i = 0; i < resolveinfoList.size(); i++) {
			ResolveInfo resolveinfo = resolveinfoList.get(i);
			if (resolveinfo.activityInfo.name != null
					&& resolveinfo.activityInfo.name.startsWith(packageName)) {
				return resolveinfo.activityInfo.name;
			}
		}
		return null;
	}
	
	/**
	 * Returns null if the fetch or the array parse fails. If an item lacks a field, it returns the
	 * items parsed before it and leaves cachedList unchanged. Every listed key is required on each
	 * item.
	 */
	public static List fetchApps(String claUrl){
		Logger.verbose(TAG, "GetData begin!! ");
		// The {packageName} placeholder is removed rather than filled.
		String realUrl = CodecUtil.replaceAllOccurrences(claUrl, "{packageName}", "");
		JSONArray ja;
		AppInfo app = null;
		List list = null;
		try {
			String jsoncallback = HttpUtil.getString(realUrl).trim();
			ja = new JSONArray(jsoncallback);
			list = new ArrayList();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = (JSONObject) ja.get(i);
				app = new AppInfo();
				app.setId(jo.getLong("id"));
				app.setPackageName(jo.getString("packagename"));
				app.setAppName(jo.getString("appname"));
				app.setVersionCode(jo.getInt("versioncode"));
				app.setVersionName(jo.getString("versionname"));
				app.setLogoUrl(jo.getString("applogo"));
				app.setDescription(jo.getString("description"));
				app.setUpdateInfo(jo.getString("updateinfo"));
				app.setDownloadUrl(jo.getString("downloadurl"));
				app.setSinaWeiboId(jo.getString("sinaweiboid"));
				app.setSinaWeiboKeyword(jo.getString("sinaweibokeyword"));
				app.setFirmware(jo.getString("firmware"));
				app.setDownloadPage(jo.getString("downloadpage"));
				
				list.add(app);
			}

			// Only a list that parses in full replaces the shared cache.
			cachedList = list;
		} catch (Exception e) {
			// return what was parsed so far
			e.printStackTrace();
			return list;
		}

		Logger.verbose(TAG, "GetData end!! ");

		return list;
	}
	
	/**
	 * Returns a map from package name to AppInfo, so each installed package appears once. Each
	 * entry carries only the name, version, label and an empty summary.
	 */
	public static Map getInstalledApps(Context appContext){
		Map installList = new HashMap();
		PackageManager pm = appContext.getPackageManager();
		List pinfo = pm.getInstalledPackages(0);
		Logger.verbose(TAG, "installed");
		for (int j = 0; j < pinfo.size(); j++) {
			PackageInfo p = (PackageInfo)pinfo.get(j);
			if (p.packageName != null && p.packageName.startsWith("com.allavel")){
				AppInfo app = new AppInfo();
				app.setPackageName(p.packageName);
				app.setVersionCode(p.versionCode);
				app.setVersionName(p.versionName);
				app.setAppName(p.applicationInfo.loadLabel(pm).toString());
				app.setSummary("");
				installList.put(app.getPackageName(), app);
			}
		}
		
		return installList;
	}
}
