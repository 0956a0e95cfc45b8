/*
 * Issues one HTTP GET to a given URL on whatever thread runs it, logging the URL first and
 * discarding the response.
 */
package com.adwhirl;

import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * URL监控
 * 
 */
final class UrlPingRunnable implements Runnable {

	private String url;

	public UrlPingRunnable(String str) {
		url = str;
	}

	public final void run() {
		Log.d("AdWhirl SDK", (new StringBuilder()).append("Pinging URL: ").append(url).toString());
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);

		// Protocol and I/O failures are only logged. Nothing is retried or rethrown, so a failed
		// ping goes unnoticed by whoever scheduled it.
		try {
			httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {
			Log.e("AdWhirl SDK",
					"Caught ClientProtocolException in PingUrlRunnable", e);
		} catch (IOException e) {
			Log.e("AdWhirl SDK", "Caught IOException in PingUrlRunnable", e);
		}
	}
}
