package com.allavel.cartoonapp;

import android.os.Message;

import com.allavel.common.FileList;
import com.allavel.common.Logger;

/**
 * Loads one page of episode keys for currPage. Direction is -1 to append and 1 to prepend.
 */
final class EpisodePageLoaderThread extends Thread {
	final EpisodeAssetActivity activity;
	private final int direction;
	
	EpisodePageLoaderThread(EpisodeAssetActivity activity, int direction) {
		this.activity = activity;
		this.direction = direction;
	}
	
	@Override
	public void run() {
		// 20 items per page
		int start=(activity.currPage-1)*20;
		// Rewrites the start= parameter. For page 3, start is 40. The URL must contain "start="
		// followed by "&rows".
		String temp=activity.listUrl.substring(activity.listUrl.indexOf("start="), activity.listUrl.indexOf("&rows"));
		activity.listUrl=activity.listUrl.replace(temp, "start="+start);
		Logger.verbose("===============","listUrl="+activity.listUrl);
		FileList fl = activity.fetchDetailXml(activity.listUrl);
		if(fl==null){
			Message msg = Message.obtain(activity.dataHandler);
			msg.what = 0;
			// On failure, currPage is reverted to the page from the intent, or stepped back by
			// direction, and position back onto the last or first loaded key.
			if(activity.assetKeys==null){
				 activity.currPage=activity.getIntent().getIntExtra("currPage", 0);
			} else {
				 if(direction==-1){
					 activity.currPage=activity.currPage-1;
					 activity.position=activity.assetKeys.length-1;
				 }else if(direction==1){
					 activity.currPage=activity.currPage+1;
					 activity.position=0;
				 }
			}
			msg.sendToTarget();
		} else if (activity.dataThreadId == getId()) {
			// only the most recently started loader delivers its page
			Message msg = Message.obtain(activity.dataHandler);
			// The direction becomes the message what, which selects append or prepend in
			// EpisodeAssetHandler.
			msg.what = direction;
			msg.obj = fl;
			msg.sendToTarget();
		}
	}
}
