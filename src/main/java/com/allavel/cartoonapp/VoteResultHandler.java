/*
 * Handler for vote messages on the activity's thread. A what of 2 shows the not-voted text and 3
 * the request-failed text. Any other code reads the result map and shows the good-rate percentage
 * and voter count in the rating bar and text.
 */
package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

final class VoteResultHandler extends Handler {

	final MovieAssetActivity activity;
	
	VoteResultHandler(MovieAssetActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		ProgressBar ratePb = (ProgressBar) activity.findViewById(R.id.ratepbar);
	    TextView votetext = (TextView) activity.findViewById(R.id.voteText);
	    
	    String prefName = PrefKeys.votePrefName;
	    SharedPreferences prefs = activity.getSharedPreferences(prefName, 0);
	    
		switch (msg.what) {
		case 2:
			votetext.setText(activity.getString(R.string.not_votetext));
			break;
		case 3:
			if (votetext != null)
				votetext.setText(R.string.request_failed);
			break;
		default:
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				// goodrate is multiplied by 100 and truncated, so "0.756" becomes 75 and is shown
				// with the sum of both voter counts. When both counts are zero, the failure text
				// is shown instead.
				int goodRate = (int) (Double.parseDouble(result.get("goodrate").toString()) * 100);
				int badvoter = Integer.parseInt(result.get("badvoter").toString().trim());
				int goodvoter = Integer.parseInt(result.get("goodvoter").toString().trim());
				int totalvoter = badvoter + goodvoter;
				if (badvoter == 0 && goodvoter == 0) {
					votetext.setText(R.string.request_failed);
				} else {
					votetext.setText(goodRate + "%/" + totalvoter + "人投票");
					ratePb.setProgress(goodRate);
					ratePb.setSecondaryProgress(100);
				}
				SharedPreferences.Editor prefsEditor = prefs.edit();
				// Only what 1 saves the voter record, as "deviceid,mac,usercode,type" under the
				// asset id in the vote preferences; what 0 updates the display but saves nothing.
				if(msg.what == 1){
					prefsEditor.putString(String.valueOf(activity.asset.getId()), result.get("deviceid")+","+result.get("mac")+","+result.get("usercode")+","+result.get("type"));
					prefsEditor.commit();
				}
			}
			break;
		}

		super.handleMessage(msg);
	}
}
