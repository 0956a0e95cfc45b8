// Stand-in helper shared by the social SDK stand-ins (sign-in services, not rebuilt): form posts to the
// stub server's sign-in stand-in on www.oauth-callback.example, answers read as JSON.
package social;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class SignIn {
	public static final String HOST = "http://www.oauth-callback.example";
	public static final String CALLBACK = HOST + "/";

	private SignIn() {
	}

	/** The authorize page of a site; the server answers it with a redirect to CALLBACK?code=. */
	public static String authorizeUrl(String site, String clientId) {
		return HOST + "/" + site + "/authorize?client_id=" + clientId + "&redirect_uri=" + CALLBACK;
	}

	/** Posts name/value pairs to HOST/site/op; null when the call fails. */
	public static JSONObject post(String site, String op, String... pairs) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(HOST + "/" + site + "/" + op).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			if (c.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
			}
			return new JSONObject(buf.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}
}
