/*
 * Background task that fetches one page of the activity's list. It rewrites the start offset in
 * listUrl, appends the site filter query and stores the result under "tmpAssetList", which
 * EpisodeOpenCallback reads.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.FileList;
import com.allavel.common.Logger;
import com.allavel.common.SiteConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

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

		// The config loader is shared on the activity and created on first use; if it cannot be
		// created, the task ends with no result.
		if (owner.loader == null) {
			owner.loader = SystemConfigLoader
					.getInstance(this.owner.getApplication());

			if (owner.loader == null) {
				return 0;
			}
		}

		// Pages are 1-based: page 1 gives offset 0 and leaves the URL alone, while page 3 with
		// pageSize 20 gives offset 40.
		int offset = (pageNumber - 1) * owner.pageSize;

		if (offset != 0) {
			// The offset only takes effect when listUrl contains the literal "start=0"; with
			// offset 40 it becomes "start=40".
			apiUrl = apiUrl.replace("start=0", "start=" + offset);
		}

		final SiteConfig config = owner.loader.getConfig();
		if (config != null) {
			apiUrl = apiUrl + "&"
					+ config.buildFilterQuery(owner.getApplication());
		} else {
			Logger.verbose("MovieAssetActivity", "SiteConfigs is null");
		}

		Logger.verbose("==============================", apiUrl);
		FileList tmpAssetList = this.owner.fetchDetailXml(apiUrl);
		// A page that cannot be loaded goes to the error listener, which closes the progress
		// dialog and tells the user.
		if (tmpAssetList == null) {
			throw new IllegalStateException("cannot load " + apiUrl);
		}
		putResult("tmpAssetList", tmpAssetList);

		return 0;
	}
}
