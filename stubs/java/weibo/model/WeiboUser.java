// Stand-in for a social SDK's user profile (sign-in service, not rebuilt): the called members only.
package weibo.model;

public class WeiboUser {
	protected String id, nickname, gender;

	public WeiboUser(org.json.JSONObject json) {
		id = json.optString("uid");
		nickname = json.optString("screen_name");
		gender = json.optString("gender");
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	@Override
	public String toString() {
		return id;
	}
}
