/*
 * Thread that loads the full-screen ad into the given web view using the activity's httpUrl and
 * htmlContent.
 */
package com.altara.ads;

import com.altara.ads.internal.MyWebView;

final class LoadAdUrlThread extends Thread {
    final AdFullScreenActivity activity;
    private final MyWebView webView;

    LoadAdUrlThread(AdFullScreenActivity adFullScreenActivity, MyWebView myWebView) {
        activity = adFullScreenActivity;
        webView = myWebView;
    }

    @Override
    public final void run() {
        // Both values are read when the thread runs, not when it is built.
        webView.loadAdUrl(activity.httpUrl, activity.htmlContent);
    }
}
