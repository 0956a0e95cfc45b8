/*
 * Intercepts every link in the WebView: sms: links send an ACTION_SENDTO intent with an empty
 * body, and all other links are ignored.
 */
package com.allavel.user;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class SmsLinkWebViewClient extends WebViewClient {
	final UserForVideoActivity activity;
	
	SmsLinkWebViewClient(UserForVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.verbose(UserForVideoActivity.TAG, "url " + url);
		if (url.startsWith("sms:")) {
			String phoneNo = url.replaceAll("sms:", "");
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms://" + phoneNo));
			intent.putExtra("sms_body", "");
			activity.startActivity(intent);
		}
		// Returning true for every URL stops the WebView from navigating anywhere by itself.
		return true;
	}
};
