// Stand-in for the Sina Weibo SDK's access token (sign-in service, not rebuilt): the called members only.
package social.auth;

public class AccessToken extends app.social.model.AccessToken {
	public AccessToken(org.json.JSONObject json) {
		super(json);
	}

	public String getAccessToken() {
		return getToken();
	}

	@Override
	public social.model.User getUser() {
		return new social.model.User(json);
	}
}
