// Stand-in for an obfuscated Renren SDK class (sign-in service, not rebuilt): a() gives the authorize page.
package d.a.a.a.a.a;

public class b_2 {
	public static String a() {
		return social.SignIn.authorizeUrl("renren", "renren-app");
	}
}
