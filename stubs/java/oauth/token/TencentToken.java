// Stand-in for a social SDK's token pair (sign-in service, not rebuilt): the called members only.
package oauth.token;

public class TencentToken {
	protected final org.json.JSONObject json;

	public TencentToken(org.json.JSONObject json) {
		this.json = json;
	}

	public String getAccessToken() {
		return json.optString("access_token");
	}

	public String getAccessTokenSecret() {
		return json.optString("access_token_secret");
	}
}
