/*
 * Result callback run after a play source is chosen. It closes the progress dialog and reports the
 * play through StatsReporter. For items whose id isn't "10", it saves the chosen source as
 * "source,type" under the item's size value, the entry ResumePlaybackHandler reads back.
 */
package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.content.Context;

import com.allavel.common.DownloadSettings;
import com.allavel.common.StatsReporter;
import com.allavel.common.UrlItem;
import com.allavel.common.VideoInfo;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class PlayStatsHandler extends ResultListener {
    final MovieAssetActivity activity;
    private final VideoInfo item;
    private final UrlItem source;
    
    PlayStatsHandler(MovieAssetActivity activity, VideoInfo vi, UrlItem item) {
		this.activity = activity;
		this.item = vi;
		this.source = item;
	}
    
    @Override
    public final void onResult(Context arg0, Map arg1) {
      if (activity.progressDialog != null) activity.progressDialog.close();
        
      // This uses the same quality format as AssetDetailTask: the number after the first
      // underscore is taken, so "a_42" gives 42, and a missing part throws.
      String[] qualityArr = this.item.getQuality().split("_");
      long readNums = Long.parseLong(qualityArr[1]);
      StatsReporter.report(this.item.getId(), this.item.getSize(), readNums, "android", activity.getString(R.string.client_vip), "1", arg0);
      if (!"10".equals(this.item.getId())) {
          String lastPlayPrefName = PrefKeys.lastPlayPrefName;
          DownloadSettings.putStringPref(arg0, lastPlayPrefName, String.valueOf(this.item.getSize()), new StringBuilder(String.valueOf(this.source.source)).append(",").append(this.source.type).toString());
      }
    }
}
