/*
 * Background task that resolves the play sources for one VideoInfo. It parses a number from the
 * item's quality string, asks VideoSourceFetcher for the item's play URL group, and builds a
 * SiteUrls from those items and the current site config. The SiteUrls is stored under "result",
 * the key ResumePlaybackHandler reads.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.SiteUrls;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.VideoInfo;
import com.allavel.common.VideoSourceFetcher;
import com.allavel.common.async.BackgroundTask;
import com.allavel.common.data.ItemGroup;

import java.util.Map;

final class AssetDetailTask extends BackgroundTask {
    final MovieAssetActivity activity;
    private final VideoInfo item;

    AssetDetailTask(MovieAssetActivity activity, VideoInfo item) {
       this.activity = activity;
       this.item = item;
    }
   
    public final int run(Context context, Map map) {
       // Quality is expected as "<x>_<number>", and the part after the first underscore becomes
       // readNums, so "a_42" gives 42. With no underscore the index access throws, and a
       // non-numeric part throws NumberFormatException.
       String[] qualityArr = this.item.getQuality().split("_");
       long readNums = Long.parseLong(qualityArr[1]);

       ItemGroup itemGroup = VideoSourceFetcher.fetchPlayUrlsById(this.item.getSize(), this.item.getId(), readNums, this.activity.getApplication());
       SiteUrls siteUrls = new SiteUrls();
       // A null group still yields a SiteUrls built from null items, so a result is stored even
       // when the fetch finds nothing.
       if(itemGroup != null) {
          siteUrls.buildItems(itemGroup.getItems(), SystemConfigLoader.getInstance(this.activity.getApplication()).getConfig(), this.activity.getApplication());
       } else {
          siteUrls.buildItems(null, SystemConfigLoader.getInstance(this.activity.getApplication()).getConfig(), this.activity.getApplication());
       }
       this.putResult("result", siteUrls);
       return 0;
    }
}
