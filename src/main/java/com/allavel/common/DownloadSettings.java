/*
 * Wraps SharedPreferences reads and writes, and resolves the download and media directories. The
 * resolved directories are published as JVM system properties and mirrored in static fields.
 * getDownloadDir and getMediaFileDir read only those properties, so they return null until
 * initDownloadDir or setDownloadDir, and setMediaFileDir, have run. Every write uses commit, which
 * blocks until it is saved.
 */
package com.allavel.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.preference.PreferenceManager;

import com.allavel.StringIds;

import java.io.File;

public final class DownloadSettings {
	private static String logTag = "PreferenceSetting";
	
	/**
	 * These hold the same values last written to the matching system properties.
	 */
	private static String downloadRootDir = null;
	private static String mediaFileDir = null;
	
	/**
	 * Key in the default preferences that stores the chosen root, without the download directory
	 * name appended.
	 */
	private static String rootDirKey = "ks_root_dir";

	/**
	 * Returns null until initDownloadDir or setDownloadDir has set the property.
	 */
	public final static String getDownloadDir() {
		Logger.verbose(logTag, "System.getProperty(kuaishou.downloadDir) = " + System.getProperty("kuaishou.downloadDir"));
		return System.getProperty("kuaishou.downloadDir");
	}
	
	/**
	 * Returns null when the key is absent.
	 */
	public final static String getStringPref(Application application, String prefName, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		return sharedPreferences.getString(key, null);
	}
	
	public final static String getStringPref(Context context, String prefName, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, 0); 
		return sharedPreferences.getString(key, null);
	}
	
	public final static void putIntPref(Application application, String prefName, String key, int value) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public final static void putLongPref(Application application, String prefName, String key, long value) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public final static void putStringPref(Application application, String prefName, String key, String value) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public final static void putBooleanPref(Application application, String prefName, String key, boolean value) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Uses the same resource-named file and key that getAppBoolean reads.
	 */
	public final static void setAppBoolean(Application application, boolean flag) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(application.getString(StringIds.appPrefsName), 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(application.getString(StringIds.appBooleanKey), flag);
		editor.commit();
	}
	
	/**
	 * Resolves the download root in this order: the channel-specific private directory, a stored
	 * root, then detected external storage or flash, then the app's files directory. The download
	 * directory name is appended last.
	 */
	public final static void initDownloadDir(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String rootDir = null;
		// For one channel value, the app's "task" directory is used and stored on every call,
		// ignoring any stored root. If this throws, execution falls through to the general path.
		if ("tcltv".equals(context.getString(StringIds.channel))) {
			try {
				File dir = context.getDir("task", Context.MODE_WORLD_WRITEABLE);
				if (dir != null) {
					rootDir = dir.getAbsolutePath();
				}
				
				SharedPreferences.Editor editor = prefs.edit();					
				editor.putString(rootDirKey, rootDir);			
				editor.commit();
					
				rootDir += context.getString(StringIds.downloadDirName);
				System.setProperty("kuaishou.downloadDir", rootDir);
				downloadRootDir = rootDir;
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A stored non-empty root is reused, so detection runs only until a root has been saved,
		// or after setDownloadDir replaces it.
		if (!prefs.getString(rootDirKey, "").equals("")) {
			rootDir = prefs.getString(rootDirKey, "");
			Logger.verbose(logTag, "KS_ROOT_DIR = " + rootDir);
		} else {	
			// blockCount starts at zero, so the detection block runs; it is then reused to hold
			// the flash block count.
			long blockCount = 0;
			
			if (blockCount <= 0) {
				try {
					// Mounted external storage wins. Otherwise /mnt/flash is used only if StatFs
					// reports blocks, and a StatFs error leaves the root null.
					if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
						Logger.verbose(logTag, "Environment.getExternalStorageState() = " + android.os.Environment.getExternalStorageState());
						rootDir = android.os.Environment.getExternalStorageDirectory().toString();
					} else { 
						blockCount = new StatFs("/mnt/flash").getBlockCount();
						Logger.verbose(logTag, "/mnt/flash blockCount = " + blockCount);
						if (blockCount > 0) {
							rootDir = "/mnt/flash";
						}
					}
				} catch (Exception e) {}
			}
			
			// A null root is passed to putString, which Android treats as removing the key, so
			// detection runs again on the next call.
			SharedPreferences.Editor editor = prefs.edit();					
			editor.putString(rootDirKey, rootDir);			
			editor.commit();
		}
		
		// Without external storage or flash, downloads go under the app's own files.
		if (rootDir == null) {
			rootDir = context.getFilesDir().getAbsolutePath();
		}
		// The resource name is appended with no separator inserted.
		rootDir += context.getString(StringIds.downloadDirName);
		System.setProperty("kuaishou.downloadDir", rootDir);
		downloadRootDir = rootDir;
	}
	
	/**
	 * Stores the path without a suffix and publishes it with the directory name appended. Because
	 * the stored key is now non-empty, later initDownloadDir calls reuse this path.
	 */
	public final static void setDownloadDir(Context context, String path) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String rootDir = path;
		
		SharedPreferences.Editor editor = prefs.edit();					
		editor.putString(rootDirKey, path);			
		editor.commit();
			
		rootDir += context.getString(StringIds.downloadDirName);
		System.setProperty("kuaishou.downloadDir", rootDir);
		downloadRootDir = rootDir;
	}
	
	public final static void putStringPref(Context context, String prefName, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, 0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public final static void putDefaultBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Defaults to false when the key is unset.
	 */
	public final static boolean getAppBoolean(Application application) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(application.getString(StringIds.appPrefsName), 0);
		return sharedPreferences.getBoolean(application.getString(StringIds.appBooleanKey), false);
	}
	
	/**
	 * The property is set only by setMediaFileDir, so this returns null before that call.
	 */
	public final static String getMediaFileDir() {
		String path = System.getProperty("kuaishou.downloadDir.mediaFileDir");
		Logger.verbose(logTag, "get downloadRootDir = " + path);
		return System.getProperty("kuaishou.downloadDir.mediaFileDir");
	}
	
	public final static void removePref(Application application, String prefName, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);		
		editor.commit();
	}
	
	/**
	 * With a null dir, the base starts as "/mnt/", is replaced by external storage when mounted,
	 * and is replaced again by the mediaFileDirKey preference when present.
	 */
	public final static void setMediaFileDir(Context context, String dir) {
		String rootDir = dir;
		if (rootDir == null) {
			rootDir = "/mnt/";
			if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
				rootDir = android.os.Environment.getExternalStorageDirectory().toString();
			}
			rootDir = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(StringIds.mediaFileDirKey), rootDir);
		}
		
		// The path is normalized to end with the directory name. For "/sdcard", it becomes
		// "/sdcard/", which does not end with the name, so the trailing slash is cut and the name
		// appended.
		if (!rootDir.endsWith("/")) {
			rootDir += "/";
		}
		if (!rootDir.endsWith(context.getString(StringIds.downloadDirName))) {
			if (rootDir.endsWith("/")) {
				// On a path ending in "/", lastIndexOf finds that final slash, so only the slash
				// is removed.
				rootDir = rootDir.substring(0, rootDir.lastIndexOf("/"));
			}
			rootDir += context.getString(StringIds.downloadDirName);
		}
		System.setProperty("kuaishou.downloadDir.mediaFileDir", rootDir);
		mediaFileDir = rootDir;
		
		Logger.verbose(logTag, "set downloadRootDir = " + rootDir);
	}
	
	public final static void putDefaultString(Context context, String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public final static boolean isOptionEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(StringIds.optionEnabledKey), false);
	}
	
	/**
	 * Falls back to ServiceConfig.defaultHost when no host is stored.
	 */
	public final static String getServiceHost(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(StringIds.serviceHostKey),
				ServiceConfig.defaultHost);
	}
	
	/**
	 * Returns true only when both properties are set, the media directory exists or can be
	 * created, and both directories report writable. A SecurityException from the existence check
	 * or mkdirs gives false.
	 */
	public static boolean canWriteDownloadDirs() {
		boolean ret = false;
		String downloadDir =  DownloadSettings.getDownloadDir();
		String mediaFileDir = DownloadSettings.getMediaFileDir();
		if (downloadDir != null && downloadDir.trim().length() > 0 && 
			mediaFileDir != null && downloadDir.trim().length() > 0) {
			File dir = new File(downloadDir);
			File subDir = new File(mediaFileDir);
			try {
				if (!subDir.exists()) {
					subDir.mkdirs();
				}
			} catch (Exception e) {
				return false;
			}
			if (dir.canWrite() && subDir.canWrite()) {
				return true;
			}
		}
		return ret;
	}
	
	/**
	 * Defaults to false when the key is absent.
	 */
	public final static boolean getBooleanPref(Application application, String prefName, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		return sharedPreferences.getBoolean(key, false);
	}
	
	public final static boolean hasDefaultPref(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.contains(key);
	}
	
	/**
	 * Defaults to 0 when the key is absent.
	 */
	public final static int getIntPref(Application application, String prefName, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		return sharedPreferences.getInt(key, 0);
	}
	
	/**
	 * Defaults to "0" when no version is stored.
	 */
	public final static String getDefaultVersion(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(StringIds.defaultVersionKey), "0");
	}
	
	/**
	 * Defaults to 0 when the key is absent.
	 */
	public final static long getLongPref(Application application, String prefName, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences(prefName, 0); 
		return sharedPreferences.getLong(key, 0L);
	}
	
	/**
	 * The match against "true" is exact and case-sensitive, so "True" gives a default of false.
	 */
	public final static boolean isFeatureEnabled(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		/*
		 * The default value when the key is unset follows the configured "true"/"false" resource.
		 */
		return context.getString(StringIds.featureDefaultOn).equals("true") ? prefs.getBoolean(context.getString(StringIds.featureEnabledKey),true) :  prefs.getBoolean(context.getString(StringIds.featureEnabledKey), false);

	}
	
	/**
	 * Reads the same preferences file as setAppBoolean, but a different key.
	 */
	public final static boolean isAppFlagSet(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(StringIds.appPrefsName), 0);
		return sharedPreferences.getBoolean(context.getString(StringIds.appFlagKey), false);
	}
	
	public final static boolean isMessageEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(StringIds.messageEnabledKey), false);
	}
	
	/**
	 * Boolean.getBoolean reads the JVM system property named by the resource text. The default is
	 * true only if that property exists and equals "true".
	 */
	public final static boolean isServiceFlagSet(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(StringIds.servicePrefsName), 0);
		return sharedPreferences.getBoolean(context.getString(StringIds.serviceFlagKey), Boolean.getBoolean(context.getString(StringIds.serviceFlagDefault)));
	}
	
	/**
	 * Defaults to false when the key is unset.
	 */
	public final static boolean isCacheEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(StringIds.cacheEnabledKey), false);
	}
	
	public final static String getDefaultText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(StringIds.defaultTextKey), "");
	}
}
