package com.caldavel.android.corp.message;

import com.caldavel.android.corp.bean.CompanyItemBean;
import com.caldavel.android.corp.util.LOG;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.WinksTools;

import java.io.File;

/**
 * Rewrites one number's cache file from the current company data, in the same name,info,iconId
 * form; a number that the data no longer holds loses its cache file.
 */
final class ItemUpdateThread extends Thread {
	private final String phone;
	private final String itemFile;

	ItemUpdateThread(String phone, String itemFile) {
		this.phone = phone;
		this.itemFile = itemFile;
	}

	@Override
	public final void run() {
		CompanyItemBean item = MiniCompanyData.parseCompanyData(phone, new CompanyItemBean());
		if (WinksTools.isEmpty(item.name)) {
			new File(itemFile).delete();
		} else {
			LocalConfig.writeFile(item.name + "," + item.info + "," + item.iconId + "," + "", itemFile);
		}
		LOG.logInfo();
	}
}
