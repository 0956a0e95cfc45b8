package com.solretix.android.banner.ads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The landing page's web client: tells its callback when a page starts and finishes, and hands
 * links to APK files to it as downloads.
 */
final class ViewUtil extends WebViewClient {
	private final AdWebView webView;

	ViewUtil(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.webView.bridge.onLoadStart();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.webView.firstLoad = false;
		this.webView.bridge.onLoadFinish();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.toLowerCase().endsWith(".apk")) {
			this.webView.bridge.onDownload(url);
			return true;
		}
		return false;
	}
}
