// Stand-in for the Sina Weibo SDK's posted status (sign-in service, not rebuilt): the called members only.
package app.social.model;

public class Status {
	private final String result;

	public Status(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
}
