/*
 * List screen for automatic sharing options. It wires the sync and share buttons and fills the
 * list through SyncItemAdapter with two SyncItem rows, for ratings and favourites, with ids "1"
 * and "2". shareItems starts as an empty map that other classes given this activity can fill.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;
import android.widget.Button;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserSyncShareActivity extends ListActivity {
   static String logTag = "ShareListActivity";
   Activity selfActivity = this;
   /**
    * Raw map shared with the objects that receive this activity; nothing in this class reads or
    * writes it.
    */
   Map shareItems = new HashMap();
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);   
      setContentView(LayoutIds.user_sync_share);
      
      Button bSyncOpt = (Button)findViewById(ResourceIds.btn_sync);
      bSyncOpt.setOnClickListener(new SyncClickListener2(this));
      
      Button bShareOpt = (Button)findViewById(ResourceIds.btn_share);
      bShareOpt.setOnClickListener(new ShareClickListener(this));
          
      ArrayList list = new ArrayList();
      // Each row pairs a label ("自动分享评分" auto-share ratings, "自动分享收藏" auto-share favourites) with
      // an id string.
      list.add(new SyncItem(this, "自动分享评分", "1"));
      list.add(new SyncItem(this, "自动分享收藏", "2"));
      // Logs the row count, which is always 2 here.
      Logger.verbose(logTag,"UserSyncShareActivity=" + list.size());
      setListAdapter(new SyncItemAdapter(this, this, LayoutIds.user_sync_share_item,
            list));
   }
   
   @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
