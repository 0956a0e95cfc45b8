// Stand-in for the Tencent Weibo SDK's session (sign-in service, not rebuilt): the signed-in user.
package tencent.session;

public class TencentSession extends weibo.user.WeiboUser {
	public TencentSession(org.json.JSONObject json) {
		nickname = json.optString("screen_name");
		gender = json.optString("gender").equals("f") ? "1" : "0";
		birth = json.optString("birthday");
	}
}
