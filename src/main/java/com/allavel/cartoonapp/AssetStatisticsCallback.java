/*
 * After a play request succeeds, reports a play event with the asset's type, id and update time,
 * platform "android" and the app code. For any asset type but "10" it also records the last play
 * and sends message 0 to the activity's errorHandler.
 */
package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.content.Context;
import android.os.Message;

import java.util.Map;

import com.allavel.common.DownloadSettings;
import com.allavel.common.StatsReporter;
import com.allavel.common.UrlItem;
import com.allavel.common.async.ResultListener;

final class AssetStatisticsCallback extends ResultListener {

	final AssetActivity activity;
	
	private final UrlItem playInfo;

	AssetStatisticsCallback(AssetActivity activity, UrlItem playInfo)
	{
		this.activity = activity;
		this.playInfo = playInfo;
	}

	@Override
	public final void onResult(Context context, Map results)
	{
		StatsReporter.report(activity.asset.getAssetType(),
				activity.asset.getId(),
				activity.asset.getUpdateTime(), "android",
				this.activity.getString(R.string.appcode), "1", context);

		if (!"10".equals(activity.asset.getAssetType())) {
			// The value stored under the asset id is "source,type"; for example, source "x" and
			// type 2 give "x,2".
			DownloadSettings.putStringPref(context, ApiUrlConfig.lastPlayPrefName,
					String.valueOf(activity.asset.getId()), playInfo.source + "," + playInfo.type);

			Message m = Message.obtain(this.activity.errorHandler);
			m.what = 0;
			m.sendToTarget();
		}
	}
}
