/*
 * WebView client for the registration page. It turns sms: links into the system's compose-message
 * screen and lets the WebView load every other URL.
 */
package com.allavel.user;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class SinaRegWebViewClient extends WebViewClient {

	final SinaRegActivity activity;

	SinaRegWebViewClient(SinaRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		Logger.verbose(SinaRegActivity.TAG, "url " + url);

		// For example, "sms:12345" becomes number "12345". replaceAll removes every "sms:" in the
		// URL, not just the prefix.
		if (url.startsWith("sms:")) {
			String number = url.replaceAll("sms:", "");
			Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("sms://"));
			intent.putExtra("address", number);// recipient number
			activity.startActivity(intent);
			return true;
		}

		// Returning false lets the WebView load the non-sms URL itself.
		return false;
	}

}
