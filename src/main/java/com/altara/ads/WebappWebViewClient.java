/*
 * WebViewClient for WebappActivity with no overrides, so it keeps the default page handling.
 */
package com.altara.ads;

import android.webkit.WebViewClient;

final class WebappWebViewClient extends WebViewClient {
    final WebappActivity activity;

    WebappWebViewClient(WebappActivity webappActivity) {
        activity = webappActivity;
    }
}
