/*
 * WebView client for the user screen. It opens sms: links in the system's message composer and
 * consumes every URL, so nothing loads in the WebView itself.
 */
package com.allavel.user;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class UserWebViewClient extends WebViewClient {

	final UserActivity activity;

	UserWebViewClient(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		Logger.verbose(UserActivity.TAG, "url " + url);
		
		if (url.startsWith("sms:")) {
			String number = url.replaceAll("sms:", "");
			// Unlike the registration client, the number goes into the URI and "sms_body" is set
			// to an empty string.
			Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("sms://" + number));
			intent.putExtra("sms_body", "");// sms body
			activity.startActivity(intent);
		}
		
		// Returning true for every URL means non-sms links are dropped, not loaded.
		return true;
	}

}
