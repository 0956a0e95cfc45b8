/*
 * Background step that loads the episode's data and decides whether low-bitrate mode should be
 * switched off. It calls initData and returns the asset under "videoAsset". When
 * DownloadSettings.isCacheEnabled is true and the asset has tags, it sets "lowbitrateModel" to
 * "false", unless one of the tags matches the code of a priority-0 site from the system config.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.DownloadSettings;
import com.allavel.common.SiteSpec;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.async.BackgroundTask;

import java.util.List;
import java.util.Map;

final class LowBitrateCheckTask extends BackgroundTask {
	final EpisodeAssetActivity activity;
	
	LowBitrateCheckTask(EpisodeAssetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int run(Context context, Map params) {
		activity.initData();
		putResult("videoAsset", activity.getAsset());
		boolean isLowBitrateRequestEnabled = DownloadSettings.isCacheEnabled(context);
  	    if (isLowBitrateRequestEnabled && activity.getAsset() != null && activity.getAsset().getTags() != null) {
  	    	boolean hasHighSources = false;
  	    	List<SiteSpec> siteSpecs = SystemConfigLoader.getInstance(activity.getApplication()).getConfig().getSites();
  	    	for (int i = 0; i < siteSpecs.size(); i++) {
  	    		SiteSpec siteSpec = siteSpecs.get(i);
  	    		// Only sites with priority 0 count, and a single matching tag is enough to stop
  	    		// the scan.
  	    		if (siteSpec.getPriority() == 0) {
  	    			if (activity.getAsset().getTags().contains(siteSpec.getCode())) {
  	    				hasHighSources = true;
  	    				break;
  	    			}
  	    		}
  	    	}
  	    	// When a priority-0 site matches, "lowbitrateModel" is not put at all.
  	    	if (!hasHighSources) {
  	    		putResult("lowbitrateModel", "false");
  	    	}
  	    }
  		return 0;
	}
}
