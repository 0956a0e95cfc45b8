// Stand-in for an obfuscated Sina Weibo SDK class (sign-in service, not rebuilt): a() gives the authorize page.
package e;

public class e_2 {
	public String a() {
		return social.SignIn.authorizeUrl("sina", "sina-app");
	}
}
