/*
 * Worker thread that fetches vote totals from url and posts them to the activity's messageHandler.
 * On success the message carries a map of goodrate, badvoter and goodvoter from the JSON reply,
 * plus the voter's type, user code, device id and MAC. It uses what 0 for a good vote and 1
 * otherwise, and any failure sends what 3 with no payload.
 */
package com.allavel.cartoonapp;

import android.os.Message;

import com.allavel.common.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class VoteFetchThread extends Thread {
	
	final MovieAssetActivity activity;
	private final boolean good;
	private final String url;
	private final String type;
	private final String userCode;
	private final String deviceId;
	private final String mac;
	
	VoteFetchThread(MovieAssetActivity activity, String url, String type, String userCode, String deviceId, String mac, boolean good) {
		this.activity = activity;
		this.url = url;
		this.type = type;
		this.userCode = userCode;
		this.deviceId = deviceId;
		this.mac = mac;
		this.good = good;
	}
	
    @Override
	public final void run() {
		 Map<String, String> result = new HashMap<String, String>();
		 // The message is obtained up front so both paths send to the same handler; the early
		 // return keeps a failed fetch from sending twice.
		 Message message = Message.obtain(activity.messageHandler);
	     try {
	    	 String resultStr = HttpUtil.getString(url);
	    	 org.json.JSONObject params = new org.json.JSONObject(resultStr);
	    	 result.put("goodrate", params.get("goodrate").toString());
	    	 result.put("badvoter", params.get("badvoter").toString());
	    	 result.put("goodvoter", params.get("goodvoter").toString());
	    	 result.put("type", type);
	    	 result.put("usercode", userCode);
	    	 result.put("deviceid", deviceId);
	    	 result.put("mac", mac);
	     } catch (Exception e) {
	    	 e.printStackTrace();
	    	 message.what = 3;
	    	 message.sendToTarget();
	    	 return;
		 }
	     if(good)
	    	 message.what = 0;
	     else
	    	 message.what = 1;
	     message.obj = result;
	     message.sendToTarget();
	}
}
