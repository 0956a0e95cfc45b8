// Stand-in for the Sina Weibo SDK's access token (sign-in service, not rebuilt): the called members only.
package app.social.model;

public class AccessToken {
	protected final org.json.JSONObject json;

	public AccessToken(org.json.JSONObject json) {
		this.json = json;
	}

	public String getToken() {
		return json.optString("access_token");
	}

	public String getExpiresIn() {
		return json.optString("expires_in");
	}

	public weibo.model.WeiboUser getUser() {
		return new social.model.User(json);
	}
}
