package com.caldavel.android.corp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The host application's identity as the caller-ID service reports it to its servers. reset()
 * fills the values from context; the service calls it on start, and the config sync again after
 * each new configuration.
 */
public class WinksApplication {
	public static Context context = null;
	public static String packageName = "";
	public static String appName = "";
	public static String appVersion = "";
	/** The channel the app was distributed through, from the manifest meta-data "ADC". */
	public static String adc = "";
	public static String model = Build.MODEL == null ? "" : Build.MODEL;
	/** The SIM operator code (MCC+MNC); WinksEngine tells the telecom SIM from it. */
	public static String companyType = "";
	public static String imsi = "";
	/** The installed apps as XML, sent with the config request; saved by LocalConfig.saveAppInfo. */
	public static String extraInfo = "";

	public static void reset() {
		if (context == null)
			return;
		packageName = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 128);
			appName = String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager()));
			appVersion = info.versionName == null ? "" : info.versionName;
			if (info.applicationInfo.metaData != null)
				adc = info.applicationInfo.metaData.getString("ADC", "");
		} catch (Exception e) {
			LOG.logError();
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			companyType = WinksTools.isEmpty(tm.getSimOperator()) ? "" : tm.getSimOperator();
			try {
				imsi = tm.getSubscriberId();
			} catch (SecurityException e) {
				imsi = null;
			}
			if (imsi == null)
				imsi = "";
		}
		extraInfo = "";
	}
}
