// Stand-in for the Renren SDK's user profile (sign-in service, not rebuilt): the called members only.
package app.auth.profile;

public class UserProfile {
	private final org.json.JSONObject json;

	public UserProfile(org.json.JSONObject json) {
		this.json = json;
	}

	public String getNickname() {
		return json.optString("screen_name");
	}

	/** "0" female, "1" male. */
	public String getGender() {
		return json.optString("gender").equals("f") ? "0" : "1";
	}

	public String getBirthday() {
		return json.optString("birthday");
	}
}
