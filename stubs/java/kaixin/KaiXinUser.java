// Stand-in for the Kaixin SDK's user (sign-in service, not rebuilt): the called members only.
package kaixin;

public class KaiXinUser {
	private final String uid;

	public KaiXinUser(org.json.JSONObject json) {
		uid = json.optString("uid");
	}

	@Override
	public String toString() {
		return uid;
	}
}
