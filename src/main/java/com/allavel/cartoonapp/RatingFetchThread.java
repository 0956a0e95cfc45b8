/*
 * Thread that fetches vote counts from url, parses the reply as JSON and posts a Message to
 * owner.voteHandler. The message's obj maps goodrate, badvoter and goodvoter plus the caller's
 * type, usercode, deviceid and mac. Any failure in fetching or parsing, or a missing key, sends
 * what = 3 with no obj.
 */
package com.allavel.cartoonapp;

import android.os.Message;

import com.allavel.common.HttpUtil;

import java.util.HashMap;
import java.util.Map;

final class RatingFetchThread extends Thread {

	final AssetActivity owner;

	private final String url;
	private final String type;
	private final String userCode;
	private final String deviceId;
	private final String mac;
	/**
	 * Final and set false in the constructor, so a successful fetch is always sent with what = 1.
	 */
	private final boolean success;

	RatingFetchThread(AssetActivity owner, String url, String type,
			String userCode, String deviceId, String mac) {
		super();
		this.owner = owner;
		this.url = url;
		this.type = type;
		this.userCode = userCode;
		this.deviceId = deviceId;
		this.mac = mac;
		this.success = false;
	}

	@Override
	public final void run() {
		String respText;
		org.json.JSONObject params;
		Map<String, String> vote = new HashMap<String, String>();
		// Message.obtain binds the message to voteHandler, so sendToTarget delivers it on that
		// handler's thread.
		Message msg = Message.obtain(owner.voteHandler);

		try {
			respText = HttpUtil.getString(url);

			params = new org.json.JSONObject(respText);

			vote.put("goodrate", params.get("goodrate").toString());
			vote.put("badvoter", params.get("badvoter").toString());
			vote.put("goodvoter", params.get("goodvoter").toString());
			vote.put("type", type);
			vote.put("usercode", userCode);
			vote.put("deviceid", deviceId);
			vote.put("mac", mac);
		} catch (Exception ex) {
			ex.printStackTrace();
			msg.what = 3;
			msg.sendToTarget();
			return;
		}

		if (success) {
			msg.what = 0;
		} else {
			msg.what = 1;
		}

		msg.obj = vote;
		msg.sendToTarget();
	}
}
