/*
 * Hands playback to the DLNA control activity. It packs every episode URL, the asset fields, the
 * first episode's referer, the current index and the current position into an intent, starts that
 * activity and finishes this one with result 0.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class ShareClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	ShareClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {	
		Intent intent = new Intent();
		intent.setClass(activity, DlnaControlActivity.class);
		ArrayList<String> urls = new ArrayList<String>();
		for (int i=0; i<activity.playlist.size(); i++) {
			Uri uri = Uri.parse(activity.playlist.get(i).url);
			urls.add(uri.toString());
		}
		intent.putExtra("assetName", activity.assetName);
		intent.putExtra("valid", activity.validSeconds);
		intent.putExtra("videoType", activity.videoType);
		intent.putExtra("isRealfilepath", activity.isRealFilePath);
		// Needs a non-empty playlist; the referer extra is added only when the first episode has
		// one.
		if ((activity.playlist.get(0)).referer != null)
			intent.putExtra("referer", (activity.playlist.get(0)).referer);
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("toShareIndex", activity.currentIndex);
		// The position is also stored as resumePosition, and a negative value is clamped to 0.
		activity.resumePosition = 1 * activity.videoView.getCurrentPosition();
		if (activity.resumePosition < 0) {
			activity.resumePosition = 0;
		}
		intent.putExtra("toShareSeekToValue", activity.resumePosition);
		activity.startActivity(intent);
		activity.setResult(0);
		activity.finish();
	}
	
}
