/*
 * Starts VideoPlayerActivity for a task's downloaded chapters, after saving the task id as the
 * last played asset and recording the play. The player gets the chapter files as a list of file
 * URIs, plus extras for the name, asset info and referer.
 */
package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.common.DownloadSettings;
import com.allavel.common.DownloadTask2;
import com.allavel.videoplayer.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

final class PlayVideoClickListener implements View.OnClickListener {
	final DownloadTaskAdapter adapter;
	PlayVideoClickListener(DownloadTaskAdapter adapter, DownloadTask2 task) {
		this.adapter = adapter;
		this.task = task;
	}
	private final DownloadTask2 task;
	@Override
	public final void onClick(View v) {
		DownloadSettings.putStringPref(adapter.activity, PrefKeys.lastPlayPrefName, "lastPlayAsset", String.valueOf(task.getTaskId()));
		DownloadServiceActivity.recordPlayedTask(adapter.activity,task);
		Intent intent = new Intent();
        intent.setClass(adapter.activity, VideoPlayerActivity.class);
		ArrayList<String> tasklist = new ArrayList<String>();
        ArrayList<String> filePaths = task.getChapterFilePaths();
        for (int i = 0; i< filePaths.size(); i++){
			tasklist.add( Uri.fromFile(new File(filePaths.get(i))).toString());
        }
        
		intent.putExtra("assetName", task.getVideoName());
		// Asset extras are sent only when task info exists, so the player must cope without them.
		if(task.getTaskInfo() != null) {
			intent.putExtra("assetId", task.getTaskInfo().getAssetId());
			intent.putExtra("assetType", task.getTaskInfo().getAssetType());
			intent.putExtra("itemId", task.getTaskInfo().getItemId());
			intent.putExtra("idx", task.getTaskInfo().getIndex());
			intent.putExtra("showtime", task.getTaskInfo().getShowTime());
		}
		

        intent.putStringArrayListExtra("urls", tasklist);
        
        String refereer = task.getReferer();
        
        // The referer extra is left out rather than sent as null.
        if( null!=refereer ){
        	intent.putExtra("referer",refereer);
        }
        
		adapter.activity.startActivity(intent);
	}
}
