package com.caldavel.android.corp.message;

import com.caldavel.android.corp.http.WinksHttp;
import com.caldavel.android.corp.util.LOG;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.WinksTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Fetches the icon of each company in the local data files from companyIconUrl/<iconId> into
 * companyIconDir, skipping icons already stored (force fetches them again).
 */
public class MiniCompanyIcon extends Thread {
	private final boolean force;

	private MiniCompanyIcon(boolean force) {
		this.force = force;
	}

	public static void startIconUpdate(boolean force) {
		new MiniCompanyIcon(force).start();
	}

	@Override
	public final void run() {
		updateIcons(force);
	}

	static synchronized void updateIcons(boolean force) {
		String iconUrl = MiniServiceConfig.config.companyIconUrl;
		if (WinksTools.isEmpty(iconUrl))
			iconUrl = LocalConfig.getString("companyIconUrl", "");
		if (WinksTools.isEmpty(iconUrl))
			return;
		new File(LocalConfig.companyIconDir).mkdirs();
		String[] files = LocalConfig.getString("localCompanyFile", "").split(",");
		Set ids = new LinkedHashSet();
		for (int i = 0; i < files.length; i++) {
			if (WinksTools.isEmpty(files[i]))
				continue;
			File file = new File(LocalConfig.companyDir + "/" + files[i]);
			if (!file.exists())
				continue;
			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				try {
					String line;
					while ((line = br.readLine()) != null) {
						// numbers,name,info,icon[,flag];
						String[] data = line.split(",");
						if (data.length >= 4) {
							String id = data[3].replace(";", "").trim();
							if (WinksTools.isDigits(id) || id.matches("[A-Za-z0-9_]+"))
								ids.add(id);
						}
					}
				} finally {
					br.close();
				}
			} catch (Exception e) {
				LOG.logError();
			}
		}
		for (Object o : ids) {
			String id = (String) o;
			String dest = LocalConfig.companyIconDir + "/" + id;
			if (!force && (new File(dest + ".jpgx").exists() || new File(dest + ".gifx").exists()
					|| new File(dest + ".pngx").exists()))
				continue;
			WinksHttp.downloadIcon(iconUrl + "/" + id, dest);
		}
	}
}
