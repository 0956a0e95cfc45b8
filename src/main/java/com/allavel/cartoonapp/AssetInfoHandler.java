/*
 * Updates the vote widgets of an asset screen from messages posted to this handler. Code 2 shows a
 * saving notice and code 3 shows the no-votes text. Any other code carries a map of vote counts
 * that fills the score bar and the summary text. Code 1 also records in the vote preferences that
 * the current asset has been voted on.
 */
package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

final class AssetInfoHandler extends Handler {
	final AssetActivity activity;

	AssetInfoHandler(AssetActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void handleMessage(Message msg) {
		ProgressBar b = (ProgressBar) this.activity.findViewById(R.id.scoreProgressBar);
		TextView votedInfo = (TextView) this.activity.findViewById(R.id.votedInfo);
		String votePrefName = ApiUrlConfig.votePrefName;
		// Mode 0 is the private mode, so the vote preferences file is readable only by this app.
		SharedPreferences settings_votePref = this.activity.getSharedPreferences(votePrefName, 0);
		switch (msg.what) {
		case 2:
			votedInfo.setText(this.activity.getString(R.string.votedinfo_vote_saving));
			break;
		case 3:
			if (votedInfo != null)
				votedInfo.setText(R.string.votedinfo_no_voted);
			break;
		default: {
			Map item = (Map)msg.obj;
			if( item != null ) {
				// goodrate arrives as a fraction and is truncated to a whole percent, so 0.876
				// becomes 87. The same number drives the bar when anyone has voted.
				int goodrate = (int)(Double.parseDouble(item.get("goodrate").toString()) * 100D);
				int badvoter = Integer.parseInt(item.get("badvoter").toString().trim());
				int goodvoter = Integer.parseInt(item.get("goodvoter").toString().trim());
				// When both counts are zero the text says no one has voted, and the bar is left
				// unchanged.
				if ((badvoter == 0) && (goodvoter == 0)) {
					votedInfo.setText(R.string.votedinfo_no_voted);
				} else {
					votedInfo.setText(new StringBuilder().append(goodrate).append("%/").append(badvoter + goodvoter).append("人投票").toString());
					b.setProgress(goodrate);
					b.setSecondaryProgress(100);
				}
				SharedPreferences.Editor editor = settings_votePref.edit();
				if (msg.what == 1) {
					// The key is the asset id as text, so each asset holds one entry and a later
					// vote overwrites it. commit writes synchronously.
					editor.putString(new StringBuilder().append(this.activity.getAsset().getId()).toString(), "vote");
					editor.commit();
				}
			}
			break;
		}
		}
		super.handleMessage(msg);
	}
}
