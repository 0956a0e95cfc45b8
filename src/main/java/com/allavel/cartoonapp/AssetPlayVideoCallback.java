/*
 * Background job that resolves a media source for the play URL and type, then opens a video player
 * with the asset's details as intent extras. The source is also published as the "videoUrl" result
 * through putResult. A null source or a null or empty entry list posts a parse-failure message
 * instead. The activity's asset must be set before run is called, since every extra is read from
 * it.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.ApiException;
import com.allavel.common.DownloadSettings;
import com.allavel.common.NumberParser;
import com.allavel.common.UrlItem;
import com.allavel.common.VideoSourceFetcher;
import com.allavel.common.async.BackgroundTask;
import com.allavel.common.data.MediaSource;
import com.allavel.videoplayer.ThirdPartyVideoPlayerActivity;
import com.allavel.videoplayer.VideoPlayerActivity;

import java.util.Map;

final class AssetPlayVideoCallback extends BackgroundTask {

	final AssetActivity activity;
	
	private final UrlItem playInfo;

	AssetPlayVideoCallback(AssetActivity activity, UrlItem playInfo)
	{
		this.activity = activity;
		this.playInfo = playInfo;
	}

	@Override
	public final int run(Context callerContext, Map parameters) throws ApiException
	{
		// An ApiException from the fetch is not caught here and leaves run through its throws
		// clause.
		MediaSource source = VideoSourceFetcher.fetchFlvInfo(playInfo.url,
				this.activity.getApplication(), playInfo.type);
		// Both checks are needed so a player is never started with a null or empty URL list.
		if ((source != null) && (source.getEntries() != null && source.getEntries().size() > 0)) {
			putResult("videoUrl", source);

			long id = this.activity.asset.getId();
			// A non-numeric asset type becomes 0 instead of failing.
			int type = NumberParser.parseInt(this.activity.asset.getAssetType(), 0);
			long timestamp = this.activity.asset.getUpdateTime();
			long episodeNumber = this.activity.asset.getEpisodeNumber();
			String title = this.activity.asset.getDisplayTitle(this.activity.getApplication());
			String episodeTitle = this.activity.asset.getEpisodeTitle();

			// Unless the outside player was chosen, the built-in player is started for a result with request code
			// 1; otherwise the third-party player is started with the same extras.
			if (!DownloadSettings.isMessageEnabled(this.activity.getApplication())) {
				Intent intent = new Intent();
				intent.setClass(callerContext, VideoPlayerActivity.class);
				intent.putStringArrayListExtra("urls", source.getEntries());
				intent.putExtra("valid", source.getTotalPages());
				intent.putExtra("videoType", playInfo.type);
				intent.putExtra("isRealfilepath", source.getCurrentPage());
				intent.putExtra("assetName", title);
				intent.putExtra("assetId", id);
				intent.putExtra("assetType", type);
				intent.putExtra("itemId", timestamp);
				intent.putExtra("idx", episodeNumber);
				intent.putExtra("showtime", episodeTitle);
				// The referer extra may be absent, because it is only added when the URL is
				// non-null.
				if (playInfo.url != null) {
					intent.putExtra("referer", playInfo.url);
				}
				activity.startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent();
				// Unlike the built-in branch, the player class is resolved against the activity
				// rather than callerContext.
				intent.setClass(this.activity, ThirdPartyVideoPlayerActivity.class);
				intent.putStringArrayListExtra("urls", source.getEntries());
				intent.putExtra("valid", source.getTotalPages());
				intent.putExtra("videoType", playInfo.type);
				intent.putExtra("isRealfilepath", source.getCurrentPage());
				intent.putExtra("assetName", title);
				intent.putExtra("assetId", id);
				intent.putExtra("assetType", type);
				intent.putExtra("itemId", timestamp);
				intent.putExtra("idx", episodeNumber);
				intent.putExtra("showtime", episodeTitle);
				if (playInfo.url != null) {
					intent.putExtra("referer", playInfo.url);
				}
				this.activity.startActivity(intent);
			}
		} else {
			this.activity.postErrorMessage(this.activity.getString(R.string.flvcat_exception_parsefail));
		}
		// Success and failure both return 0; failure shows up only through postErrorMessage.
		return 0;
	}
}
