// Stand-in for the Sina Weibo SDK's API client (a sign-in service, not rebuilt): OAuth 2 and posts
// against the sign-in stand-in of the stub server (social.SignIn); the called members only.
package app.social;

import app.social.model.Status;
import app.social.model.User;
import org.json.JSONObject;
import social.SignIn;
import social.auth.AccessToken;

public class ApiClient {
	/** The user id of the last grant; the SDK hands it around under this name. */
	public static String accessToken;
	public static String tokenCache;
	/** The site's code for the last call (20019: the same text was posted again). */
	public static int lastAccessTime;

	private String token;

	public void setAccessToken(String token) {
		this.token = token;
	}

	public String getAuthorizeUrl() {
		return SignIn.authorizeUrl("sina", "sina-app");
	}

	public AccessToken fetchAccessToken(String code) {
		JSONObject json = SignIn.post("sina", "token", "code", code);
		if (json == null || !json.has("access_token")) {
			return null;
		}
		accessToken = json.optString("uid");
		return new AccessToken(json);
	}

	public sina.model.User getUserInfo(String uid) {
		JSONObject json = SignIn.post("sina", "user", "uid", uid);
		return json == null ? null : new sina.model.User(json);
	}

	public User followUser(String target) {
		JSONObject json = SignIn.post("sina", "follow", "uid", token, "target", target);
		return json == null ? null : new User(json);
	}

	public Status uploadStatus(String text, String file) {
		JSONObject json = SignIn.post("sina", "post", "uid", token, "text", text, "pic", file);
		if (json == null) {
			return null;
		}
		lastAccessTime = json.optInt("code");
		return json.has("id") ? new Status(json.optString("id")) : null;
	}
}
