package com.caldavel.android.corp.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldavel.android.corp.util.WinksApplication;

/**
 * Network and SIM state for the caller-ID service's HTTP calls.
 */
public class WinksEngine {
	private static WinksEngine instance = null;

	public static synchronized WinksEngine getInstance() {
		if (instance == null)
			instance = new WinksEngine();
		return instance;
	}

	public boolean isNetworkAvailable(Context context) {
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A China Telecom SIM: operator 46003, 46005 or 46011. */
	public boolean isTelecomSim() {
		String op = WinksApplication.companyType;
		return "46003".equals(op) || "46005".equals(op) || "46011".equals(op);
	}

	/** True when the active network is the mobile one, not Wi-Fi. */
	public boolean isMobileNetworkActive() {
		Context context = WinksApplication.context;
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
