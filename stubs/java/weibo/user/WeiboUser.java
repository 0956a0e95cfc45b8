// Stand-in for the Tencent Weibo SDK's user (sign-in service, not rebuilt): the called members only.
package weibo.user;

public class WeiboUser {
	protected String nickname, gender, birth;

	public String getNickname() {
		return nickname;
	}

	/** "1" female, other values male. */
	public String getGender() {
		return gender;
	}

	public String getBirth() {
		return birth;
	}
}
