// Stand-in for the Kaixin SDK (a sign-in service, not rebuilt): name and password sign-in, records and
// fans against the sign-in stand-in of the stub server (social.SignIn); the called members only.
package com.kaixin;

import kaixin.KaiXinUser;
import kaixin.auth.TencentToken;
import org.json.JSONObject;
import social.SignIn;

public class KaiXin {
	private final String key;
	private String token;

	public KaiXin(String key, String secret) {
		this.key = key;
	}

	public TencentToken requestAccessToken(String user, String password) {
		JSONObject json = SignIn.post("kaixin", "token", "user", user, "password", password, "client_id", key);
		if (json == null || !json.has("access_token")) {
			return null;
		}
		token = json.optString("access_token");
		return new TencentToken(json);
	}

	public boolean isAccessToken(String user, String password) {
		return requestAccessToken(user, password) != null;
	}

	public KaiXinUser showUser(TencentToken t) {
		JSONObject json = SignIn.post("kaixin", "user", "token", t.getAccessToken());
		return json == null ? null : new KaiXinUser(json);
	}

	public void addFan(String target) {
		SignIn.post("kaixin", "follow", "token", token, "target", target);
	}

	public boolean sendRecord(String text, String pic) {
		JSONObject json = SignIn.post("kaixin", "post", "token", token, "text", text, "pic", pic);
		return json != null && json.has("id");
	}
}
