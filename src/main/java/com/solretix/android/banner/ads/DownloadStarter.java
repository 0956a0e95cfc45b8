/*
 * Hands each WebView download URL to the view's bridge, ignoring the user agent, disposition, MIME
 * type and length.
 */
package com.solretix.android.banner.ads;

import android.webkit.DownloadListener;

final class DownloadStarter implements DownloadListener {
	final AdWebView adWebView;

	DownloadStarter(AdWebView adWebView) {
		this.adWebView = adWebView;
	}

	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		this.adWebView.bridge.onDownload(url);
	}
}
