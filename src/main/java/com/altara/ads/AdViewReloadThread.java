/*
 * Thread that reloads the banner with a new URL. It clears the ready flag first, so code checking
 * it treats the ad as not ready until message 4 sets it again.
 */
package com.altara.ads;

import android.os.Message;

import com.altara.ads.internal.AdUtil;

final class AdViewReloadThread extends Thread {
    //广告重新刷新线程
    final AdView view;
    private final String url;

    AdViewReloadThread(AdView adView, String url2) {
        view = adView;
        url = url2;
    }

    @Override
    public final void run() {
        view.ready = false;
        try {
            if (view.webView != null) {
                // stopLoading is posted to the handler's thread; loadAdUrl runs on this thread
                // right after.
                view.handler.post(view.webView::stopLoading);
                view.webView.loadAdUrl(url);
            }
        } catch (Exception exception) {
            AdUtil.log("--> reload error . " + exception.getMessage() + view.bannerType);
            // A reload failure is reported as message 1, which AdViewHandler turns into a NO_FILL
            // failure.
            Message message = Message.obtain();
            message.what = 1;
            view.handler.sendMessage(message);
        }
    }
}
