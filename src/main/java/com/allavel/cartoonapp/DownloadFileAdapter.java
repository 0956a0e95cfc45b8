/*
 * List adapter for DownloadExploreListActivity. It shows each file path string as its file name
 * plus a downloaded or not-downloaded status. It colours the name green when
 * ThirdPartyVideoPlayerActivity.cacheMap maps the activity's downloadDir to that row's position.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allavel.videoplayer.ThirdPartyVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

final class DownloadFileAdapter extends ArrayAdapter {
	
	/**
	 * The same list handed to ArrayAdapter; getView reads it by position and casts each element to
	 * String.
	 */
	private ArrayList filePaths;
	final DownloadExploreListActivity activity;
	
	public DownloadFileAdapter(DownloadExploreListActivity activity, Context paramContext, ArrayList paramArrayList)
	{
		super(paramContext, R.layout.download_file_item, paramArrayList);
		this.activity = activity;
		this.filePaths = paramArrayList;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		Object localObject = paramView;
		// A recycled row is reused when one is passed in; download_file_item is inflated only
		// otherwise.
		if (localObject == null)
			localObject = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.download_file_item, null);
		File localFile = new File((String)this.filePaths.get(paramInt));
		// The colour below is 0xFF00FF00, green, only when cacheMap holds an Integer for
		// downloadDir equal to this position (e.g. value 2 greens only row 2); every other row
		// gets -1, white.
		TextView downloadFileItemName = (TextView)((View)localObject).findViewById(R.id.download_file_item_name);
		
		// highlight the entry last played from this directory
		if ((ThirdPartyVideoPlayerActivity.cacheMap != null) && (ThirdPartyVideoPlayerActivity.cacheMap.get(this.activity.downloadDir) != null) && (((Integer) ThirdPartyVideoPlayerActivity.cacheMap.get(this.activity.downloadDir)).intValue() == paramInt))
			downloadFileItemName.setTextColor(-16711936);
		else	
			downloadFileItemName.setTextColor(-1);
		
		downloadFileItemName.setText(localFile.getName());
		TextView downloadFileItemStatus = (TextView)((View)localObject).findViewById(R.id.download_file_item_status);
		
		// Status comes from File.exists when the row is bound, so a file that appears or vanishes
		// later is shown only after the row is bound again.
		if (localFile.exists()) 
			downloadFileItemStatus.setText(this.activity.getString(R.string.file_status_downloaded)); 
		else
			downloadFileItemStatus.setText(this.activity.getString(R.string.file_status_not_downloaded));
		
		return (View)localObject;
	}
}
