package com.caldavel.android.corp.message;

import com.caldavel.android.corp.http.WinksHttp;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.WinksApplication;
import com.caldavel.android.corp.util.WinksTools;

import java.util.Date;

/**
 * Fetches the service numbers list from <winks>/calldata into srvNumPath.
 */
public class MiniCallData {
	static Thread currentThread = null;

	static void setCurrentThread() {
		currentThread = Thread.currentThread();
	}

	static void syncCallData(boolean withNotify) {
		String winks = LocalConfig.getString("winks", "");
		if (WinksTools.isEmpty(winks))
			return;
		String response = WinksHttp.httpGet(winks + "/calldata?imsi=" + WinksApplication.imsi
				+ "&pkgname=" + WinksApplication.packageName);
		if (!WinksTools.isEmpty(response)) {
			LocalConfig.writeFile(response, LocalConfig.srvNumPath);
			LocalConfig.setString("lastCallDataUpdate", "" + new Date().getTime());
		}
	}
}
