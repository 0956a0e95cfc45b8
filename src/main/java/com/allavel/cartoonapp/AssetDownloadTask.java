package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.NumberParser;
import com.allavel.common.UrlItem;
import com.allavel.common.VideoAsset;
import com.allavel.common.async.BackgroundTask;
import com.allavel.common.data.PageInfo;

import java.util.Map;

/**
 * Hands the chosen download URL to the bound DownloadService as a new task. The task's PageInfo
 * carries the asset the way DownloadTask2 stores it: title, video type, referer page, file type,
 * asset id, asset type, item id, episode index and show time.
 */
final class AssetDownloadTask extends BackgroundTask {
	final AssetActivity activity;
	private final UrlItem videoInfo;

	AssetDownloadTask(AssetActivity activity, UrlItem videoInfo) {
		this.activity = activity;
		this.videoInfo = videoInfo;
	}

	@Override
	public final int run(Context context, Map params) throws InterruptedException {
		DownloadService service = activity.downloadService;
		VideoAsset asset = activity.asset;
		if (service == null || asset == null)
			throw new RuntimeException(activity.getString(R.string.download_service_unavailable));
		PageInfo info = new PageInfo();
		info.setTitle(asset.getDisplayTitle(activity.getApplication()));
		info.setItemCount(videoInfo.type);
		info.setNextToken(videoInfo.url);
		info.setSubtitle(videoInfo.type == 1 || videoInfo.type == 4 ? "flv" : "mp4");
		info.setOffset(asset.getId());
		info.setPageSize(NumberParser.parseInt(asset.getAssetType(), 0));
		info.setDuration(asset.getUpdateTime());
		info.setUpdateTime(asset.getEpisodeNumber());
		info.setCacheKey(asset.getEpisodeTitle());
		putResult("task", service.createTask(info));
		return 0;
	}
}
