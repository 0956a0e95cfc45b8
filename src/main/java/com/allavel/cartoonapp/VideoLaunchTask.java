/*
 * Background task that turns one chosen source into playable entries and opens a player. It
 * fetches a MediaSource for the source's URL and type, and with no source it only shows a toast.
 * Otherwise it stores the source under "videoUrl" and builds an intent carrying the entries, asset
 * identifiers, episode index and referer. The intent goes to VideoPlayerActivity, or to
 * ThirdPartyVideoPlayerActivity when the DownloadSettings flag is set.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.ApiException;
import com.allavel.common.DownloadSettings;
import com.allavel.common.NumberParser;
import com.allavel.common.UrlItem;
import com.allavel.common.VideoInfo;
import com.allavel.common.VideoSourceFetcher;
import com.allavel.common.async.BackgroundTask;
import com.allavel.common.data.MediaSource;
import com.allavel.videoplayer.ThirdPartyVideoPlayerActivity;
import com.allavel.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Map;

final class VideoLaunchTask extends BackgroundTask {
    
    final MovieAssetActivity activity;
    private final UrlItem source;
    private final VideoInfo item;
    private final String assetName;
    private final long itemId;
    private final int position;
   
    VideoLaunchTask(MovieAssetActivity activity, UrlItem source, VideoInfo info, String assetName, long itemId, int position) {
       this.activity = activity;
       this.source = source;
       this.item = info;
       this.assetName = assetName;
       this.itemId = itemId;
       this.position = position;
    }

    @Override
    public final int run(Context arg0, Map arg1) throws ApiException {
       MediaSource videoSource = VideoSourceFetcher.fetchFlvInfo(this.source.url, activity.getApplication(), this.source.type);
       // An empty entry list counts as no source and gets the same no_available_video toast.
       if(videoSource == null || (!(((videoSource.getEntries() != null)) & (videoSource.getEntries().size() > 0)))) {
          Toast.makeText(arg0, activity.getString(R.string.no_available_video), Toast.LENGTH_LONG).show();
       } else {
          this.putResult("videoUrl", videoSource);
          // The item's fields go out under other names: size is sent as assetId, id is parsed as
          // assetType with 0 for non-numbers, duration becomes the episode idx, and name becomes
          // showtime.
          Long assetId = Long.valueOf(this.item.getSize());
          int assetType = NumberParser.parseInt(this.item.getId(), 0);
          long idx = Long.valueOf(this.item.getDuration()).longValue();
          String showTime = this.item.getName();
          // Unless the outside player was chosen, the built-in player opens for a result, with request code
          // 1. Otherwise the third-party player opens without a result.
          if(!DownloadSettings.isMessageEnabled(activity.getApplication())) {
             Intent intent = new Intent();
             intent.setClass(arg0, VideoPlayerActivity.class);
             ArrayList urls = videoSource.getEntries();
             intent.putStringArrayListExtra("urls", urls);
             intent.putExtra("valid", videoSource.getTotalPages());
             intent.putExtra("videoType", this.source.type);
             // Extra names don't follow the getters: total pages go out as "valid" and the current
             // page as "isRealfilepath", so the player must read these keys.
             intent.putExtra("isRealfilepath", videoSource.getCurrentPage());
             intent.putExtra("assetName", this.assetName);
             intent.putExtra("assetId", assetId.longValue());
             intent.putExtra("assetType", assetType);
             intent.putExtra("itemId", this.itemId);
             intent.putExtra("idx", idx);
             intent.putExtra("showtime", showTime);
             // The referer extra is added only when the source URL is non-null.
             if(this.source.url != null) {
                intent.putExtra("referer", this.source.url);
             }
                
			// Sort order comes from listUrl: any "asc" substring gives "asc", otherwise "desc".
			// The sort order and the list position are sent only to the built-in player.
			String sorttype = "desc";
			if(activity.listUrl.indexOf("asc")!=-1)
				sorttype = "asc";
		  	intent.putExtra("aposition", this.position);
		    intent.putExtra("sorttype", sorttype);
				
			activity.startActivityForResult(intent, 1);
          } else {
             // The third-party intent carries the same extras except aposition and sorttype.
             Intent intent = new Intent();
             intent.setClass(arg0, ThirdPartyVideoPlayerActivity.class);
             ArrayList urls = videoSource.getEntries();
             intent.putStringArrayListExtra("urls", urls);
             intent.putExtra("valid", videoSource.getTotalPages());
             intent.putExtra("videoType", this.source.type);
             intent.putExtra("isRealfilepath", videoSource.getCurrentPage());
             intent.putExtra("assetName", this.assetName);
             intent.putExtra("assetId", assetId.longValue());
             intent.putExtra("assetType", assetType);
             intent.putExtra("itemId", this.itemId);
             intent.putExtra("idx", idx);
             intent.putExtra("showtime", showTime);
             if(this.source.url != null) {
                intent.putExtra("referer", this.source.url);
             }
                
             activity.startActivity(intent);
          }
       }
    
       // The return value is 0 whether or not a player was opened.
       return 0;
    }
}
