/*
 * Background task that fetches the next page of the asset list. It takes the activity's listUrl,
 * moves its start offset to the number of rows already in the adapter, and appends the site's
 * filter query. The parsed list is stored under "tmpAssetList" for AssetListResultHandler.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.SiteConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class AssetListFetcher extends BackgroundTask {
    
    final MovieAssetActivity activity;

    AssetListFetcher(MovieAssetActivity activity) {
       this.activity = activity;
    }
    
    @Override
    public final int run(Context arg0, Map arg1) {
     
        String xmlUrl = activity.listUrl;
        
        // The config loader is created lazily and cached on the activity; if it still can't be
        // obtained, the task ends with no result stored.
        if (activity.loader == null) {
            activity.loader = SystemConfigLoader.getInstance(activity.getApplication());
            if (activity.loader == null) {
        		return 0;
        	}
        }
        
        @SuppressWarnings("unchecked")
        final int count = ((MovieAssetAdapter)activity.getListAdapter()).getCount();
        // Paging works by text replacement: with 20 rows loaded, "start=0" becomes "start=20". If
        // listUrl lacks "start=0", the URL is left unchanged.
        if (count != 0) xmlUrl = xmlUrl.replace("start=0", "start=" + count);
        
        SiteConfig s = activity.loader.getConfig();
        // Without a SiteConfig the URL goes out unfiltered, and only a log line records it.
        if (s != null) xmlUrl += "&" + s.buildFilterQuery(activity.getApplication());
        else Logger.verbose("MovieAssetActivity", "SiteConfigs is null");

        Logger.verbose("==============================", xmlUrl);
        putResult("tmpAssetList", activity.fetchDetailXml(xmlUrl));

      return 0;
    }
}
