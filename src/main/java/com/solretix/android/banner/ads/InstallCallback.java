package com.solretix.android.banner.ads;

/**
 * Told when an ad's APK has been downloaded, with the package it installs.
 */
interface InstallCallback {
	void onDownloadComplete(String packageName, AdInfo adInfo);
}
