package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.FileList;
import com.allavel.common.Logger;
import com.allavel.common.SiteConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

/**
 * Loads one page of the list under "tmpAssetList".
 */
final class LoadPageListTask extends BackgroundTask {

	final MovieAssetActivity owner;
	private final int pageNumber;

	LoadPageListTask(final MovieAssetActivity owner, int pageNumber) {
		super();
		this.owner = owner;
		this.pageNumber = pageNumber;
	}

	@Override
	public final int run(Context context, Map params) {
		String apiUrl = owner.listUrl;

		if (owner.loader == null) {
			owner.loader = SystemConfigLoader
					.getInstance(this.owner.getApplication());

			if (owner.loader == null) {
				return 0;
			}
		}

		// Page 3 with pageSize 20 gives offset 40.
		int offset = (pageNumber - 1) * owner.pageSize;

		if (offset != 0) {
			// Only rewrites a literal "start=0" in the URL.
			apiUrl = apiUrl.replace("start=0", "start=" + offset);
		}

		final SiteConfig config = owner.loader.getConfig();
		if (config != null) {
			apiUrl = apiUrl + "&"
					+ config.buildFilterQuery(owner.getApplication());
		} else {
			Logger.verbose("MovieAssetActivity", "SiteConfigs is null");
		}

		try {
			Logger.verbose("==============================", apiUrl);
			FileList tmpAssetList = this.owner.fetchDetailXml(apiUrl);
			putResult("tmpAssetList", tmpAssetList);
		} catch (Exception e) {
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}

			// Toast built but never shown.
			Toast.makeText(context, owner.getString(R.string.parse_error), 0);
		}

		return 0;
	}
}
