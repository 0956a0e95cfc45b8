/*
 * Fills the placeholders of the ApiUrls2.epgDrUrl template with asset, user and device values,
 * then hands the URL to HttpRequestTask on a new thread, so report returns at once.
 */
package com.allavel.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.allavel.user.AccountManager2;

public final class StatsReporter {
	public static void report(String assetType, long assetId, long itemId, String type, String token, String status, Context ctx){
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// A null or blank device id is replaced by the current time in milliseconds.
		if(deviceId==null || deviceId.trim().length()==0){
			deviceId = System.currentTimeMillis()+"";
		}
		
		WifiManager wifi = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		String mac = "";
		// The MAC stays empty if the Wi-Fi lookup throws.
		try{
			WifiInfo wi = wifi.getConnectionInfo();
			mac = wi.getMacAddress();
		}catch(Exception ex){
			
		}
		
		AccountManager2 am = AccountManager2.getInstance();
		String url = ApiUrls2.epgDrUrl;
		url = CodecUtil.replaceAllOccurrences(url, "{assettype}", assetType);
		url = CodecUtil.replaceAllOccurrences(url, "{assetid}", assetId+"");
		url = CodecUtil.replaceAllOccurrences(url, "{itemid}", itemId+"");
		// Parameters do not fill placeholders of their own name: type fills {platform}, token
		// fills {appcode} and status fills {type}.
		url = CodecUtil.replaceAllOccurrences(url, "{platform}", type);
		url = CodecUtil.replaceAllOccurrences(url, "{appcode}", token);
		url = CodecUtil.replaceAllOccurrences(url, "{type}", status);
		url = CodecUtil.replaceAllOccurrences(url, "{username}", am.getUsername()==null?"":am.getUsername());
		url = CodecUtil.replaceAllOccurrences(url, "{deviceid}", deviceId);
		url = CodecUtil.replaceAllOccurrences(url, "{mac}", mac);
		Logger.verbose("send request to ", "["+url+"]");
		new Thread(new HttpRequestTask(url)).start();
	}
}
