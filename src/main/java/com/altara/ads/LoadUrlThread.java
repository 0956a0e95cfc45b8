package com.altara.ads;

import android.webkit.WebView;

/**
 * One-shot thread that loads a single URL into the given web view.
 */
final class LoadUrlThread extends Thread {
    final LoadUrlAnimationListener parent;
    private final WebView webView;
    private final String url;

    LoadUrlThread(LoadUrlAnimationListener listener, WebView view, String s) {
        parent = listener;
        webView = view;
        url = s;
    }

    @Override
    public final void run() {
        // the web view is driven from its own thread only
        webView.post(() -> webView.loadUrl(url));
    }
}
