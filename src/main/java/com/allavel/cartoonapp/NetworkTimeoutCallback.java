/*
 * Error callback that reports a failed download-service load by showing a long toast saying the
 * network timed out.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class NetworkTimeoutCallback extends ErrorListener {
	final DownloadServiceActivity activity;
	NetworkTimeoutCallback(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "网络超时，下载服务载入失败", Toast.LENGTH_LONG).show();
	}	
}
