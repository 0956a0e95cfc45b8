// Stand-in for the Tencent Weibo SDK's client (a sign-in service, not rebuilt): OAuth 1 with a verifier
// against the sign-in stand-in of the stub server (social.SignIn); the called members only.
package tencent;

import org.json.JSONObject;
import social.SignIn;
import tencent.session.TencentSession;

public class TencentClient {
	private final String customSecret;
	private String customKey, accessToken, accessTokenSecret, userId;
	private TencentSession session;

	public TencentClient(String customKey, String customSecret) {
		this.customKey = customKey;
		this.customSecret = customSecret;
	}

	/** The authorize page; after the grant the page goes to open.t.qq.com/cgi-bin/authorize?checkType=verifycode&v=. */
	public String getUid() {
		return SignIn.authorizeUrl("qq", customKey);
	}

	/** Takes the verifier from the authorize page and exchanges it for the token. */
	public void setCustomKey(String verifier) {
		JSONObject json = SignIn.post("qq", "token", "code", verifier);
		if (json != null && json.has("access_token")) {
			accessToken = json.optString("access_token");
			accessTokenSecret = json.optString("access_token_secret");
			userId = json.optString("uid");
			session = new TencentSession(json);
		}
	}

	public String getCustomKey() {
		return customKey;
	}

	public String getCustomSecret() {
		return customSecret;
	}

	public TencentSession getSession() {
		return session;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessTokenSecret() {
		return accessTokenSecret;
	}

	public void setAccessTokenSecret(String accessTokenSecret) {
		this.accessTokenSecret = accessTokenSecret;
	}

	public boolean createFriend(String target) {
		JSONObject json = SignIn.post("qq", "follow", "token", accessToken, "target", target);
		return json != null && json.has("id");
	}

	public boolean publish(String text, String file) {
		JSONObject json = SignIn.post("qq", "post", "token", accessToken, "text", text, "pic", file);
		return json != null && json.has("id");
	}
}
