package com.caldavel.android.corp.message;

import com.caldavel.android.corp.http.WinksHttp;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.WinksTools;

import java.io.File;
import java.util.Date;

/**
 * Fetches the caller-ID card background from <media>/ccbg into ccBgDir.
 */
public class MiniCompanyBg {
	static Thread currentThread = null;

	static void setCurrentThread() {
		currentThread = Thread.currentThread();
	}

	static void updateCompanyBg() {
		String media = LocalConfig.getString("media", "");
		if (WinksTools.isEmpty(media))
			return;
		new File(LocalConfig.ccBgDir).mkdirs();
		if (WinksHttp.downloadIcon(media + "/ccbg", LocalConfig.ccBgDir + "/bg"))
			LocalConfig.setString("lastCompanyBgUpdate", "" + new Date().getTime());
	}
}
