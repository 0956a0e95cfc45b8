/*
 * Runs on the UI thread after PackageStatTask posts it, and loads the statistics URL in a WebView
 * that exists only in memory.
 */
package com.allavel.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

final class StatPageLoader implements Runnable {
    final PackageStatTask task;
    private final Context context;
    private final String url;

    StatPageLoader(PackageStatTask packageStatTask, Context context, String str) {
        this.task = packageStatTask;
        this.context = context;
        this.url = str;
    }

    @Override
    public final void run() {
        // Inflated with a null parent and never attached to a window here, so the page loads
        // without being shown.
        View inflate = LayoutInflater.from(this.context).inflate(com.allavel.R.layout.statistics_webview, null);
        if (inflate != null) {
            WebView webView = (WebView) inflate.findViewById(com.allavel.R.id.webview);
            if (webView != null) {
                webView.setWebViewClient(new StatPageClient(this));
                WebSettings settings = webView.getSettings();
                // Scripts may run but may not open windows by themselves.
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                webView.loadUrl(this.url);
            }
        }
        // Logged even when the layout or WebView was not found and nothing was loaded.
        Logger.verbose(StatisticsUtil.logTag, "send " + this.url);
    }
}
