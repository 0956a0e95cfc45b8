// Stand-in for the Sina Weibo SDK's user (sign-in service, not rebuilt): the called members only.
package sina.model;

public class User extends social.model.User {
	public User(org.json.JSONObject json) {
		super(json);
	}
}
