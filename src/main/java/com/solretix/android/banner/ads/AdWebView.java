/*
 * WebView for ad pages with JavaScript, file access and zoom enabled. Its chrome client, view
 * client and download listener are helpers built around this view. The bridge object is exposed to
 * page scripts as "winadsdk", and downloads are forwarded to it.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebView extends WebView {
	boolean firstLoad = true;

	/**
	 * Field initializers run after super() but before the constructor body, so the helpers get
	 * this before bridge is set; DownloadStarter reads bridge only when a download starts.
	 */
	private WebChromeClient chromeClient = new ProgressWebChromeClient(this);
	private WebViewClient viewClient = new ViewUtil(this);

	private DownloadListener downloadListener = new DownloadStarter(this);

	BannerLoadCallback bridge;

	public AdWebView(Context context, BannerLoadCallback bridge) {
		super(context);
		this.bridge = bridge;

		WebSettings localWebSettings = getSettings();
		localWebSettings.setCacheMode(1);
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		localWebSettings.setAllowFileAccess(true);
		localWebSettings.setSupportZoom(true);
		localWebSettings.setLightTouchEnabled(true);
		localWebSettings.setSavePassword(true);

		enablePlatformNotifications();
		setScrollBarStyle(33554432);

		setWebChromeClient(this.chromeClient);
		setWebViewClient(this.viewClient);
		setDownloadListener(this.downloadListener);

		addJavascriptInterface(this.bridge, "winadsdk");
	}
}
