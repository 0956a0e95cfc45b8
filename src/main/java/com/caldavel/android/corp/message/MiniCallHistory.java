package com.caldavel.android.corp.message;

import com.caldavel.android.corp.http.WinksHttp;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.WinksApplication;
import com.caldavel.android.corp.util.WinksTools;

import java.io.File;

/**
 * Posts the stored company call history to <winks>/callhistory when chupload allows it, and
 * empties it once the server took it.
 */
public class MiniCallHistory {
	static Thread currentThread = null;

	static void setCurrentThread() {
		currentThread = Thread.currentThread();
	}

	static void uploadCallHistory() {
		String winks = LocalConfig.getString("winks", "");
		if (WinksTools.isEmpty(winks) || !LocalConfig.getBoolean("chupload", true))
			return;
		String history = LocalConfig.readText(LocalConfig.callHistoryPath);
		if (WinksTools.isEmpty(history))
			return;
		String ok = WinksHttp.httpPostOkOnly(winks + "/callhistory?imsi=" + WinksApplication.imsi
				+ "&pkgname=" + WinksApplication.packageName, history);
		if (!WinksTools.isEmpty(ok))
			new File(LocalConfig.callHistoryPath).delete();
	}
}
