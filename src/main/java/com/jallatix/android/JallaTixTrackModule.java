package com.jallatix.android;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends tracked actions (shows, clicks, watched videos) to the ad service's tracking address, one
 * form POST each, off the calling thread.
 */
public final class JallaTixTrackModule {
	static final String TRACK_URL = "http://ads.example/jallatix/track";
	private static JallaTixTrackModule instance;

	public static synchronized JallaTixTrackModule getInstance() {
		if (instance == null) {
			instance = new JallaTixTrackModule();
		}
		return instance;
	}

	public void pushJallaTixAction(final int actionType, final JallaTixAction action) {
		final StringBuilder body = new StringBuilder("type=").append(actionType);
		try {
			for (String key : action.params.keySet()) {
				String value = action.params.getString(key);
				body.append('&').append(URLEncoder.encode(key, "utf-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value, "utf-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(TRACK_URL).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(body.toString().getBytes("utf-8"));
					out.close();
					connection.getResponseCode();
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
