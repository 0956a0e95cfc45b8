/*
 * Loads a URL into a WebView from a worker thread. It first asks the activity's handler to show
 * the progress dialog, then hands the load itself to the UI thread.
 */
package com.allavel.other;

import android.webkit.WebView;

final class LoadUrlThread extends Thread {
	final PrepaidActivity activity;
	private final WebView webView;
	private final String url;

	LoadUrlThread(PrepaidActivity prepaidActivity, WebView webView,
			String url) {
		this.activity = prepaidActivity;
		this.webView = webView;
		this.url = url;
	}

	public final void run() {
		activity.handler.sendEmptyMessage(0);
		// A WebView takes calls on the UI thread only.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				webView.loadUrl(url);
			}
		});
	}

}
