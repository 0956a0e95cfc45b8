/*
 * A worker thread that resolves the APK target path and then runs the blocking download through
 * the activity. The directory is the parent of the configured download dir with a string resource
 * appended, and it is created if it is missing. The thread marks its own id as active in
 * downloadFlags before downloading. Any exception is reported as code -1.
 */
package com.allavel.ksfamily;

import com.allavel.StringIds;
import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;

import java.io.File;

final class DownloadThread extends Thread
{

	DownloadThread(KSFamilyListActivity ksfamilylistactivity, AppInfo appinfo)
	{
		activity = ksfamilylistactivity;
		appInfo = appinfo;
	}

	@Override
	public final void run()
	{
		try
		{
			File parentPath = new File(DownloadSettings.getDownloadDir());
			// The resource string is appended directly, so it must carry its own separators. With
			// a parent of /a and a resource of /b/, package p.q is saved as /a/b/p.q.apk.
			String path = (new StringBuilder(String.valueOf(parentPath.getParent()))).append(activity.activity.getString(StringIds.X)).toString();
			File f = new File(path);
			if (!f.exists())
				f.mkdirs();
			String packageName = appInfo.getPackageName();
			if (!isPlainFileName(packageName))
				throw new IllegalArgumentException("invalid package name: " + packageName);
			String file = (new StringBuilder(String.valueOf(path))).append(packageName).append(".apk").toString();
			Logger.debug(KSFamilyListActivity.TAG, "downloadAPK start");
			// The true entry must exist before downloadFile runs, because that loop unboxes the
			// flag for this id on every chunk.
			activity.downloadFlags.put(getId(),true);
			activity.downloadFile(appInfo.getDownloadUrl(), file, getId());
		}
		catch (Exception ex)
		{
			activity.postMessage(-1, null);
		}
	}

	/**
	 * Rejects names containing '/', '\\', the platform separator or NUL, so the package name adds
	 * no directory levels. A null name passes and is written as "null".
	 */
	private static boolean isPlainFileName(String name)
	{
		if (name == null)
			return true;
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
	}

	private final AppInfo appInfo;
	KSFamilyListActivity activity;
}
