/*
 * Click handler that opens the current episode in EpisodeAssetActivity. It scans every adapter
 * row, collects each row's quality string into the key list, and finds the row matching the
 * activity's episodeIndex. Asset type "12" matches by name and other types by duration compared as
 * an int. On a match, the position, full key list and paging state go to EpisodeAssetActivity;
 * otherwise it shows either the loading dialog or an empty-result toast.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class EpisodeOpenClickListener implements View.OnClickListener{

	final AssetListResultHandler listener;

	EpisodeOpenClickListener(AssetListResultHandler listener) {
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(View v) {
		int currPosition = -1;
		String assetKey = "";
		List<String> assetKeys = new ArrayList<String>();
		if(listener.activity.getListAdapter().getCount() > 0) {
			for(int i = 0; i< listener.activity.getListAdapter().getCount(); i++)
				if("12".equals(listener.activity.assetType)){
					if(((MovieAssetAdapter)listener.activity.getListAdapter()).getItem(i).getName().equals(listener.activity.episodeIndex)){
						currPosition = i;
						VideoInfo vi = ((MovieAssetAdapter)listener.activity.getListAdapter()).getItem(i);
						assetKey = vi.getQuality();
					}
					assetKeys.add(((MovieAssetAdapter)listener.activity.getListAdapter()).getItem(i).getQuality());
				}else{
					// Other types parse episodeIndex as an int on each row, so a non-numeric index
					// throws NumberFormatException here.
					if(((MovieAssetAdapter)listener.activity.getListAdapter()).getItem(i).getDuration() == Integer.parseInt(listener.activity.episodeIndex)){
						currPosition = i;
						VideoInfo vi = ((MovieAssetAdapter)listener.activity.getListAdapter()).getItem(i);
						assetKey = vi.getQuality();
					}
					assetKeys.add(((MovieAssetAdapter)listener.activity.getListAdapter()).getItem(i).getQuality());
				}
		}
		if(currPosition != -1) {
			String[] assetKeysArr = new String[assetKeys.size()];
			Intent i = new Intent();
			i.setClass(listener.activity.activityContext, EpisodeAssetActivity.class);
			i.putExtra("position", currPosition);
			i.putExtra("assetKeys", (Serializable)assetKeys.toArray(assetKeysArr));
			i.putExtra("currPage", listener.activity.currPage);
			i.putExtra("totalPage", listener.activity.totalPage);
			i.putExtra("listUrl", listener.activity.listUrl);
			i.putExtra("assetKey", assetKey);
			i.putExtra("assetType", listener.activity.assetType);
			listener.activity.startActivity(i);
		} else {
			// With no match among the loaded rows, the asset's own episode title or play count is
			// compared with episodeIndex. A difference shows the loading dialog, and equality
			// shows the empty toast.
			boolean epOpen3; 
			if("12".equals(listener.activity.assetType))
				epOpen3 = !listener.activity.asset.getEpisodeTitle().equals(listener.activity.episodeIndex);
			else
				epOpen3 = !(listener.activity.asset.getPlayCount() == Integer.parseInt(listener.activity.episodeIndex));
			if(epOpen3)
				listener.activity.showLoadingDialog();
			else
				Toast.makeText(listener.activity.activityContext, listener.activity.getString(R.string.sorry_get_assets_empty), Toast.LENGTH_SHORT).show();
		}
	}
}
