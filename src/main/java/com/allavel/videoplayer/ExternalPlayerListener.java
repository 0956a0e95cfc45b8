/*
 * Hands playback to ThirdPartyVideoPlayerActivity. It copies every playlist URL, the validity
 * seconds, video type, file-path flag and first entry's referer into an Intent, starts that
 * activity, and closes the current one as canceled.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class ExternalPlayerListener implements DialogInterface.OnClickListener {

	final ErrorListener2 listener;
	ExternalPlayerListener(ErrorListener2 l) {
		this.listener = l;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		Intent it = new Intent();
		it.setClass(listener.activity, ThirdPartyVideoPlayerActivity.class);
		
		ArrayList<String> playList = new ArrayList<String>();
		// Each URL is run through Uri.parse and back to a string, keeping playlist order.
		for (int j = 0; j < listener.activity.playlist.size(); j++) {
			playList.add(Uri.parse(listener.activity.playlist.get(j).url).toString());
		}
		it.putExtra("valid", listener.activity.validSeconds);
		it.putExtra("videoType", listener.activity.videoType);
		it.putExtra("isRealfilepath", listener.activity.isRealFilePath);
		// Only the first entry's referer is sent, and the extra is left out when it is null.
		if (listener.activity.playlist.get(0).referer != null)
			it.putExtra("referer", listener.activity.playlist.get(0).referer);
		it.putStringArrayListExtra("urls", playList);
		listener.activity.startActivity(it);
		listener.activity.setResult(Activity.RESULT_CANCELED);
		listener.activity.finish();
	}
}
