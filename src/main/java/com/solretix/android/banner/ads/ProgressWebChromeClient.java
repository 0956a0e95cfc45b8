/*
 * A chrome client that holds an AdWebView reference but, on progress changes, only defers to the
 * default behavior.
 */
package com.solretix.android.banner.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {
    final AdWebView owner;

    ProgressWebChromeClient(AdWebView adWebPage) {
        owner = adWebPage;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
