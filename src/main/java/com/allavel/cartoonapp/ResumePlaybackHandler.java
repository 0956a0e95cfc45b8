/*
 * Result callback for AssetDetailTask that picks which MP4 source to play. It reads the SiteUrls
 * under "result", looks up the last source saved for this item's size value, and starts playback
 * with a matching source. Any exception closes the progress dialog and shows the network toast.
 */
package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.DownloadSettings;
import com.allavel.common.SiteUrls;
import com.allavel.common.UrlItem;
import com.allavel.common.VideoInfo;
import com.allavel.common.async.ResultListener;

import java.util.ArrayList;
import java.util.Map;

final class ResumePlaybackHandler extends ResultListener {
    
    final MovieAssetActivity activity;
    private final VideoInfo item;
    private final int position;
    
    ResumePlaybackHandler(MovieAssetActivity activity, VideoInfo item, int position) {
       this.activity = activity;
       this.item = item;
       this.position = position;
    }
    
    public final void onResult(Context arg0, Map arg1) {
      SiteUrls s = (SiteUrls)arg1.get("result");
        
      try {
         ArrayList items = s.getMp4Items();
         String lastPlay = DownloadSettings.getStringPref(activity.activityContext, PrefKeys.lastPlayPrefName, new StringBuilder(String.valueOf(this.item.getSize())).toString());
         // stored as "source,type"
         String[] lastPlayParts = new String[2];
         if(lastPlay != null) lastPlayParts = lastPlay.split(",");
         // The scan runs from the last item to the first and stops at the first source and type
         // matching the saved pair. With no match, u is left as the first item and is still
         // played. With nothing saved, both parts are null, so equals fails and parseInt is never
         // reached.
         int start = items.size() - 1;
          
         UrlItem u = null;
         for(int i = start; i >= 0; --i) {
            u = (UrlItem)items.get(i);
            if(u.source.equals(lastPlayParts[0]) && u.type == Integer.parseInt(lastPlayParts[1])) {
               break;
            }
         }
          
         // u is null only when the MP4 list is empty. The toast then tells apart sources that
         // exist only in other formats from no sources at all.
         if(u != null) {
            activity.startPlayback(u, this.item, this.position);
         } else {
            if (activity.progressDialog != null) activity.progressDialog.close();
            if(s.getMp4Items().size() == 0 && s.getAllItems().size() > 0) {
               Toast.makeText(activity.activityContext, activity.getString(R.string.no_available_video_mp4), 0).show();
            } else {
                Toast.makeText(activity.activityContext, activity.getString(R.string.not_network), 0).show();
            }
          }
      } catch (Exception e) {
         if (activity.progressDialog != null) activity.progressDialog.close();
         Toast.makeText(activity.activityContext, activity.getString(R.string.not_network), 0).show();
      }
    }
}
