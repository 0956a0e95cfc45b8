/*
 * Worker thread that fetches the download-screen tips into the static tipsText unless they are
 * already set. It then always posts message 0 so the UI handler shows the tips and reloads tasks.
 */
package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.os.Message;

import com.allavel.common.ActivationHelper;
import com.allavel.common.DownloadSettings;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;

final class TipsLoaderThread extends Thread {
	final DownloadServiceActivity activity;
	
	TipsLoaderThread(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if(DownloadServiceActivity.tipsText == null) {
			// Any failure in the request or the JSON parse is ignored and leaves tipsText null, so
			// a later run tries again.
			try {
				String _s = DownloadSettings.getStringPref(activity.getApplication(), ActivationHelper.ACTIVE_INFO_KEY, new String(ActivationHelper.activeKey));
				String _tmpPartnerURL = PrefKeys.tipsUrl +"?s="+_s+"&partner=" + activity.getString(R.string.ac_partner) + "&packagename=" + activity.getPackageName();
				Logger.verbose(DownloadServiceActivity.logTag, _tmpPartnerURL );
				String _tmpString= HttpUtil.getString(_tmpPartnerURL);
				org.json.JSONObject p = new org.json.JSONObject(_tmpString);
				DownloadServiceActivity.tipsText = p.getString("tips");
			}catch(Exception e) {
			}
		}
		Message msg = Message.obtain(activity.uiHandler);
		msg.what = 0;
		msg.sendToTarget();
	}

}
