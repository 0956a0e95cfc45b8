/*
 * Keeps link navigation in the app: each URL the page tries to load goes to the activity's
 * loadUrl, and returning true stops the WebView's own handling.
 */
package com.allavel.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrepaidWebViewClient
   extends WebViewClient {
   final PrepaidActivity activity;

   PrepaidWebViewClient(PrepaidActivity prepaidactivity) {
	   activity = prepaidactivity;
   }

   public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
      activity.loadUrl(webview, url);
      return true;
      
   }
}
