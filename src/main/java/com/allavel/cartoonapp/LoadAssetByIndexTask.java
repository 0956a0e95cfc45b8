/*
 * Background task that fetches the asset for owner.episodeIndex and stores the list under
 * "tmpAsset" for PageIndexCallback. It builds the query from listUrl, the site filter query and an
 * episode filter. It creates the shared SystemConfigLoader on the activity when needed, and ends
 * without a result if none can be had.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.FileList;
import com.allavel.common.Logger;
import com.allavel.common.SiteConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class LoadAssetByIndexTask extends BackgroundTask {

	final MovieAssetActivity owner;

	LoadAssetByIndexTask(final MovieAssetActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final int run(Context context, Map params) {
		String apiUrl = owner.listUrl;

		if (owner.loader == null) {
			owner.loader = SystemConfigLoader
					.getInstance(owner.getApplication());

			if (owner.loader == null) {
				return 0;
			}
		}

		SiteConfig config = owner.loader.getConfig();
		if (config != null) {
			apiUrl = apiUrl + "&" + config.buildFilterQuery(owner.getApplication());
		} else {
			Logger.verbose("MovieAssetActivity", "SiteConfigs is null");
		}

		// Type "12" filters on showTime and other types on idx; episodeIndex "3" adds "&fq=idx:3".
		if ("12".equals(owner.assetType)) {
			apiUrl += "&fq=showTime:" + owner.episodeIndex;
		} else {
			apiUrl += "&fq=idx:" + owner.episodeIndex;
		}

		try {
			Logger.verbose("==============================", apiUrl);
			FileList tmpAsset = owner.fetchDetailXml(apiUrl);
			putResult("tmpAsset", tmpAsset);
		} catch (Exception e) {
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}

			Toast.makeText(context, owner.getString(R.string.parse_error), 0);
		}

		return 0;
	}
}
