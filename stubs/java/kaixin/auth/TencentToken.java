// Stand-in for the Kaixin SDK's token (sign-in service, not rebuilt): the called members only.
package kaixin.auth;

public class TencentToken extends oauth.token.TencentToken {
	public TencentToken(org.json.JSONObject json) {
		super(json);
	}

	public auth.Credentials getCredentials() {
		return new auth.Credentials(json);
	}
}
