// Stand-in for the Kaixin SDK's account details (sign-in service, not rebuilt): the called members only,
// under the SDK's names (invalidate: gender, 0 male; getUsername: birthday; isValid: nickname).
package auth;

public class Credentials {
	private final org.json.JSONObject json;

	public Credentials(org.json.JSONObject json) {
		this.json = json;
	}

	public int invalidate() {
		return json.optString("gender").equals("f") ? 1 : 0;
	}

	public String getUsername() {
		return json.optString("birthday");
	}

	public String isValid() {
		return json.optString("screen_name");
	}
}
