/*
 * WebViewClient that logs every URL the page navigates to and returns false, so the WebView loads
 * it itself.
 */
package com.allavel.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class StatPageClient extends WebViewClient {
    final StatPageLoader loader;

    StatPageClient(StatPageLoader statPageLoader) {
        this.loader = statPageLoader;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Logger.verbose(StatisticsUtil.logTag, "loading " + str);
        return false;
    }
}
