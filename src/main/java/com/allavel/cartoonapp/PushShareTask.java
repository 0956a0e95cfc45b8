/*
 * Posts a share form for a video and its asset to the push form url, but only when a non-blank
 * token was given. The form carries the video's detail, name, status and count as well as the
 * asset's id, type, update time, episode number and episode title. The server reply is logged and
 * stored under result for the listener. run returns 0 in every case.
 */
package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.allavel.common.CodecUtil;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.VideoAsset;
import com.allavel.common.async.BackgroundTask;

final class PushShareTask extends BackgroundTask {
	private final com.allavel.CloudShare.StatusInfo video;
	private final String token;
	private final VideoAsset asset;
	final AssetActivity activity;

	PushShareTask(AssetActivity activity, String token, com.allavel.CloudShare.StatusInfo video, VideoAsset asset) {
		this.activity = activity;
		this.token = token;
		this.video = video;
		this.asset = asset;
	}

	@Override
	public final int run(Context ctx, Map paramMap) {
		int ret = 0;

		// With a null or blank token nothing is sent and no result is stored.
		if ((this.token != null) && (this.token.trim().length() > 0)) {

			String pushUrl = ApiUrlConfig.pushFormUrl;
			Logger.verbose(this.activity.tag, "push_url = " + pushUrl);

			Map params = new HashMap();
			params.put("playurl", this.video.getDetail());
			// Only the video name is URL-encoded here, as UTF-8, before it goes into the form.
			params.put("videoname", CodecUtil.urlEncode(this.video.getMessage(), "UTF-8"));
			params.put("videotype", String.valueOf(this.video.getStatus()));
			params.put("type", String.valueOf(this.video.getCount()));
			params.put("token", token);
			// t gets a new random double on each run, so no two pushes send identical parameters.
			params.put("t", new Random().nextDouble());

			params.put("assetid", this.asset.getId());
			params.put("assettype", this.asset.getAssetType());
			params.put("itemid", this.asset.getUpdateTime());
			params.put("idx", this.asset.getEpisodeNumber());
			params.put("showtime", this.asset.getEpisodeTitle());

			String result = HttpUtil.postForm(pushUrl, params);
			Logger.verbose(this.activity.tag, result);
			putResult("result", result);
		}

		return ret;
	}
}
