/*
 * Worker thread that uploads offline records kept in a preferences file. It joins every entry
 * except the timestamp key into one string, encrypts a JSON payload with CipherUtils and posts it
 * to the offline-data URL. After a successful post it wipes the file and stores the current time
 * under the timestamp key. After any exception it stores the time but keeps the records.
 */
package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.allavel.common.ApiUrls2;
import com.allavel.common.CodecUtil;
import com.allavel.common.DownloadSettings;
import com.allavel.common.HttpUtil;
import com.allavel.user.CipherUtils;
import com.allavel.user.AccountManager2;

import java.util.Iterator;
import java.util.Map;

final class OfflineDataUploadThread extends Thread {
	final DownloadServiceActivity activity;
	OfflineDataUploadThread(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		try {
			String username = AccountManager2.getInstance().getUsername();
			String appcode = activity.getString(R.string.ac_appcode);
			String deviceId = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			String mac = "";
			// If the Wi-Fi service or its connection info is missing, the MAC falls back to an
			// empty string.
			try {
				mac = ((WifiManager)activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			}catch (Exception e1) {
				mac = "";
			}
			
			SharedPreferences pref = activity.getSharedPreferences(PrefKeys.offlinePrefName, 0);
			SharedPreferences.Editor editor = pref.edit();
			Map<String,?>  maps = pref.getAll();
			String offlinedr = "";
			Iterator iterator = maps.entrySet().iterator();  
			while (iterator.hasNext()) {  
			    Map.Entry<String,?> entry = (Map.Entry<String, ?>) iterator.next(); 
			    // Entries become "key=value;" pairs in map iteration order, so {a=1, b=2} gives
			    // "a=1;b=2;" or the reverse.
			    if( !entry.getKey().equals( PrefKeys.offlineDrPrefKey) ){
			    	offlinedr += entry.getKey() + "=" + entry.getValue() + ";";
			    }
			} 
			// With no records there is nothing to send, and the timestamp is left untouched.
			if( offlinedr.trim().length() == 0 ){
				return;
			}
			
			org.json.JSONObject p = new org.json.JSONObject();
			p.optString("username", CodecUtil.urlEncode(username, "gbk"));
			p.optString("platform", "android");
			p.optString("appcode", appcode);
			p.optString("deviceid", deviceId);
			p.optString("mac", mac);
			p.optString("offlinedr", offlinedr);
			
			String encryptData = CipherUtils.encrypt(p.toString(4));
			HttpUtil.postText(ApiUrls2.offlineDrUrl, encryptData);
			// clear also removes the timestamp key, which the next line writes back.
			editor.clear();
			editor.commit();
			DownloadSettings.putLongPref(activity.getApplication(), PrefKeys.offlinePrefName, PrefKeys.offlineDrPrefKey, System.currentTimeMillis());
			return;
			
		}catch (Exception e) {
			e.printStackTrace();
			DownloadSettings.putLongPref(activity.getApplication(), PrefKeys.offlinePrefName, PrefKeys.offlineDrPrefKey, System.currentTimeMillis());
		}
	}
}
