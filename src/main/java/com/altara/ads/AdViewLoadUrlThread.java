/*
 * Thread that loads the given ad URL into the banner's web view, off the caller's thread.
 */
package com.altara.ads;

final class AdViewLoadUrlThread extends Thread {
    //载入广告页面的线程
    final AdView view;
    private final String url;

    AdViewLoadUrlThread(AdView adView, String s) {
        view = adView;
        url = s;
    }

    @Override
    public final void run() {
        // If the web view is gone, nothing is loaded.
        if (view.webView != null) {
            view.webView.loadAdUrl(url);
        }
    }
}
