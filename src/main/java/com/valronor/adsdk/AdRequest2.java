package com.valronor.adsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

/**
 * The device facts an ad request carries, read through BannerView.appContext. A fact the device
 * does not give (no permission, no SIM) is empty and left out of the request.
 */
public final class AdRequest2 {
	private Context context() {
		return BannerView.appContext;
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getUserAgent() {
		try {
			return java.net.URLEncoder.encode(WebSettings.getDefaultUserAgent(context()), "utf-8");
		} catch (Exception e) {
			return "";
		}
	}

	public String getImei() {
		try {
			return telephony().getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public String getImsi() {
		try {
			return telephony().getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	public String getMacAddress() {
		try {
			WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public String getPhoneModel() {
		try {
			return java.net.URLEncoder.encode(Build.MODEL, "utf-8");
		} catch (Exception e) {
			return "";
		}
	}

	public int getScreenWidth() {
		DisplayMetrics dm = context().getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = context().getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
