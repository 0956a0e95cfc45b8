// Stand-in for the Renren SDK's OAuth helper (a sign-in service, not rebuilt): OAuth 2 and posts against
// the sign-in stand-in of the stub server (social.SignIn); the called members only.
package app.auth;

import app.auth.profile.UserProfile;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import social.SignIn;

public class OAuthHelper {
	public static String accessToken;
	public boolean debug;

	public String getRequestTokenUrl() {
		return SignIn.authorizeUrl("renren", "renren-app");
	}

	/** access_token, userId, sina_access_expireIn, shareType "4" and the user's profile; null on failure. */
	public Map fetchAccessToken(String code) {
		JSONObject json = SignIn.post("renren", "token", "code", code);
		if (json == null || !json.has("access_token")) {
			return null;
		}
		Map map = new HashMap();
		map.put("access_token", json.optString("access_token"));
		map.put("userId", json.optString("uid"));
		map.put("sina_access_expireIn", json.optString("expires_in"));
		map.put("shareType", "4");
		map.put("user", new UserProfile(json));
		return map;
	}

	/** Posts text with the current token; {"result": id} or null. */
	public static Map postStatus(String text) {
		JSONObject json = SignIn.post("renren", "post", "token", accessToken, "text", text);
		if (json == null || !json.has("id")) {
			return null;
		}
		Map map = new HashMap();
		map.put("result", json.optString("id"));
		return map;
	}
}
