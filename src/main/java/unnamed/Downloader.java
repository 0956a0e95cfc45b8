package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL of the ad server and returns the answer text (null on failure). Called on the main
 * thread, as for a click report, the request runs on its own thread and null is returned.
 */
public final class Downloader {

	public static String download(Context context, final String url) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread() {
				public void run() {
					fetch(url);
				}
			}.start();
			return null;
		}
		return fetch(url);
	}

	static String fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			in.close();
			return new String(out.toByteArray(), "ISO-8859-1");
		} catch (Exception e) {
			GifFrame.logDebug("Downloader", "download failed: " + url);
			return null;
		}
	}
}
