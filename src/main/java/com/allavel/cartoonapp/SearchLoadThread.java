/*
 * Loads one search page off the UI thread: builds the URL, fetches it, trims episode results,
 * appends them to the activity's results and then sends message 0.
 */
package com.allavel.cartoonapp;

import android.os.Message;

import com.allavel.common.FileList;
import com.allavel.common.Logger;
import com.allavel.common.SiteConfig;
import com.allavel.common.VideoAsset;

final class SearchLoadThread extends Thread {
	
	final SearchActivity activity;

	SearchLoadThread(SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		// Paging needs "start=0" in the template; with 20 results loaded it becomes "start=20".
		String searchUrl = activity.searchUrl;
		// page on from the number of results already loaded
		if (this.activity.results != null)
			searchUrl = searchUrl.replace("start=0", "start=" + this.activity.results.size());
		SiteConfig config = activity.siteManager.getConfig();
		if (config != null) {
			// Without a site config the URL is used with no filter query.
			searchUrl = searchUrl + "&" + config.buildFilterQuery(this.activity.getApplication());
		} else {
			Logger.verbose(activity.tag, "SiteConfigs is null");
		}
		FileList searchResult = activity.fetchResults(searchUrl);
		if ((activity.isEpisode) && (searchResult.size() > 0)) {
			// drop every entry but the first whose episode number is 0
			for (int k = searchResult.size() - 1; k > 0; k--) {
				if (((VideoAsset) searchResult.getItems().get(k)).getEpisodeNumber() == 0L) {
					searchResult.removeAt(k);
				}
			}
		}
		activity.results.addAll(searchResult);
		Message m = Message.obtain(activity.handler);
		m.what = 0;
		m.sendToTarget();
	}
}
