/*
 * Receives page-load results and restarts EpisodeAssetActivity at the new position. Message 0
 * means the load failed and only shows a toast. Message 1 puts the loaded page's summaries in
 * front of assetKeys and shifts position by the page size; message -1 adds them at the end. For 1
 * and -1, a new activity is started with the keys, page and list-url state as extras, and this one
 * finishes.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.common.FileList;

import java.util.ArrayList;
import java.util.List;

final class EpisodeAssetHandler extends Handler{
	final EpisodeAssetActivity activity;

	EpisodeAssetHandler(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// Message 0 has no obj, so list is null in that case; casting null does not throw.
		FileList list=(FileList)msg.obj;
		switch (msg.what) {  
		case 0: {
			Toast.makeText(activity, activity.getString(R.string.label_loading_failure_text), Toast.LENGTH_SHORT).show();
			break;
		}
		case 1: {
			// loaded page goes before the current keys
			if (list != null) {
				List<String> keyList=new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					keyList.add(list.get(i).getSummary());
				}
				if(activity.assetKeys!=null){
					for (int i = 0; i < activity.assetKeys.length; i++) {
						keyList.add(activity.assetKeys[i]);
					}
					// Putting the new page first shifts every existing index. For example,
					// position 3 with a 20-item page becomes 23 and still points at the same key.
					activity.position=activity.position+list.size();
				} else {
					// With no existing keys, only the loaded page remains. Page 1 starts at index
					// 0; any other page starts at its last item.
					if(activity.currPage==1)
						activity.position=0;
					else
						activity.position=list.getItems().size()-1;
				}
				// Copies the merged list back into the shared array that the navigation listener
				// and the new intent read.
				activity.assetKeys=new String[keyList.size()];
				for (int i = 0; i < keyList.size(); i++) {
					activity.assetKeys[i]=keyList.get(i).toString();
				}
			}
			break;
		}
		case -1: {		
			// loaded page goes after the current keys
			if (list != null) {
				List<String> keyList=new ArrayList<String>();
				if(activity.assetKeys!=null){
					for (int i = 0; i < activity.assetKeys.length; i++) {
						keyList.add(activity.assetKeys[i]);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					keyList.add(list.get(i).getSummary());
				}
				activity.assetKeys=new String[keyList.size()];
				for (int i = 0; i < keyList.size(); i++) {
					activity.assetKeys[i]=keyList.get(i).toString();
				}
			}
			break;
		}
		}
		// Skipped for message 0, which keeps the current screen; on failure the loader has already
		// restored currPage and position.
		if (msg.what != 0) {	
			Intent intent = new Intent();
			intent.setClass(activity.activityContext, EpisodeAssetActivity.class);	
			intent.putExtra("position", activity.position);
			intent.putExtra("assetKeys", activity.assetKeys);//keys
			// The key at position is sent as assetKey, so position must be a valid index into
			// assetKeys at this point.
			intent.putExtra("assetKey", activity.assetKeys[activity.position]);
			intent.putExtra("assetType", activity.assetType2);
			intent.putExtra("currPage", activity.currPage);
			intent.putExtra("totalPage", activity.totalPage);
			intent.putExtra("listUrl", activity.listUrl);
			activity.startActivity(intent);
			// Finishing makes the new screen replace this one rather than stack on top of it.
			activity.finish();
		}
		super.handleMessage(msg);
	}
}
