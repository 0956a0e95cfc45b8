package com.jallatix.android;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The landing page of an ad: a web view that opens the intent's "lpg" address and keeps the links
 * it follows inside itself.
 */
class BrowserView extends WebView {
	BrowserView(Activity activity, Intent intent) {
		super(activity);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		loadUrl(intent.getStringExtra("lpg"));
	}
}
