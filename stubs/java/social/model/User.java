// Stand-in for the Sina Weibo SDK's user (sign-in service, not rebuilt): the called members only.
package social.model;

public class User extends weibo.model.WeiboUser {
	public User(org.json.JSONObject json) {
		super(json);
	}

	public String getScreenName() {
		return nickname;
	}

	public String getId() {
		return id;
	}
}
