package com.allavel.cartoonapp;

import android.content.Intent;
import android.view.View;

import com.allavel.common.DownloadTask2;

final class AssetOpenClickListener implements View.OnClickListener {
	final DownloadTaskAdapter adapter;
	AssetOpenClickListener(DownloadTaskAdapter adapter, DownloadTask2 task) {
		this.adapter = adapter;
		this.task = task;
	}
	private final DownloadTask2 task;
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// asset type 10 opens the episode page
		if(task.getTaskInfo().getAssetType() == 10){
			intent.setClass(adapter.activity, EpisodeAssetActivity.class);
		}else{
			intent.setClass(adapter.activity, MovieAssetActivity.class);
		}
		// The key is the asset id with "_0" appended, so asset id 123 gives "123_0". The type is
		// sent as a string, for example "10".
		intent.putExtra("assetKey", task.getTaskInfo().getAssetId() + "" + "_0");
		intent.putExtra("assetType", task.getTaskInfo().getAssetType() + "");
		adapter.activity.startActivity(intent);
	}
}
