/*
 * Applies a fetched page of assets to the list screen. It appends each asset to the adapter as a
 * VideoInfo, sets the footer's loading and retry views, recomputes the page counters, sets the
 * sort button's look from listUrl, and wires the episode-open view. It reads the "tmpAssetList"
 * key stored by AssetListFetcher.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.common.FileList;
import com.allavel.common.VideoAsset;
import com.allavel.common.VideoInfo;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class AssetListResultHandler extends ResultListener {
    
    final MovieAssetActivity activity;

    AssetListResultHandler(MovieAssetActivity activity) {
       this.activity = activity;
    }
    
    @Override
    public final void onResult(Context arg0, Map arg1) {
      final FileList tmpAssetList = (FileList)arg1.get("tmpAssetList");
      
      @SuppressWarnings("unchecked")
      final MovieAssetAdapter adapter = (MovieAssetAdapter) activity.getListAdapter();
      if (tmpAssetList != null) {
        // offset is taken from the list's getCurrent value. A value of 0 shows the retry layout,
        // and an adapter already holding that many rows hides both footer views. The comparison
        // uses the row count before this page's rows are added.
        activity.offset = tmpAssetList.getCurrent();
        if (activity.offset == 0) {
            activity.footerView.findViewById(R.id.straggle).setVisibility(View.GONE);
            activity.footerView.findViewById(R.id.refreshLayout).setVisibility(View.VISIBLE);
        }else if (adapter.getCount() == activity.offset){
          activity.footerView.findViewById(R.id.straggle).setVisibility(View.GONE);
          activity.footerView.findViewById(R.id.refreshLayout).setVisibility(View.GONE);
        }
        
          for(int i=0;i<tmpAssetList.size();i++) {
              VideoAsset asset = tmpAssetList.get(i);
              adapter.add(new VideoInfo(asset));
          }
      }else{
        activity.footerView.findViewById(R.id.straggle).setVisibility(View.GONE);
        activity.footerView.findViewById(R.id.refreshLayout).setVisibility(View.VISIBLE);
      }
      // Notification to update the listview
      ((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
      
      // Real-time updates to the current page number and total pages
      activity.totalPage = (activity.offset+activity.pageSize-1)/activity.pageSize;
      // totalPage is the ceiling of offset/pageSize and currPage the ceiling of rows/pageSize.
      // With pageSize 10, offset 35 and 20 rows, totalPage is 4 and currPage is 2; 21 rows give
      // currPage 3.
      activity.currPage = adapter.getCount()%activity.pageSize>0?adapter.getCount()/activity.pageSize+1:adapter.getCount()/activity.pageSize;
      
      Button sortBtn = (Button)activity.headerView.findViewById(R.id.sort);
      // A URL containing "desc" shows the down arrow and tags the button "asc". Any other URL
      // shows the up arrow with tag "desc", so the tag always holds the opposite order.
      if(activity.listUrl.indexOf("desc")!=-1) {
        sortBtn.setBackgroundResource(R.drawable.sort_down_bg);
        sortBtn.setTag("asc");
      }
      else {
        sortBtn.setBackgroundResource(R.drawable.sort_up_bg);
        sortBtn.setTag("desc");
      }
      
      TextView itemopen = (TextView) activity.findViewById(R.id.item_open);
      // The listener is set on every page load, replacing the one set before.
      itemopen.setOnClickListener(new EpisodeOpenClickListener(this));
    }
}
