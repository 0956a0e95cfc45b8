/*
 * Thread that decides whether the full-screen ad shows again. It shows the ad when the network
 * test passes and adRefreshTime is positive. Otherwise it posts the finish notice to the view's
 * handler if a listener is set.
 */
package com.altara.ads;

import android.app.Activity;

final class ViewCheckThread extends Thread {
    //用来检查网络情况的线程
    final AdFullScreenView view;

    ViewCheckThread(AdFullScreenView adFullScreenView) {
        view = adFullScreenView;
    }

    @Override
    public final void run() {
        //若网络通畅并且全屏广告没有停止刷新，则进行广告更新。
        if (view.testNetwork(view.activity) && view.adRefreshTime > 0) {
            AdFullScreenView adFullScreenView = view; Activity activity = view.activity; AdListener adListener = AdFullScreenView.adListener;
            AdFullScreenView.showFullScreenAd(adFullScreenView, activity);
        } else if (AdFullScreenView.adListener != null) {
            // The notice is posted so that the listener is called on the handler's thread, not on
            // this one.
            view.handler.post(new ViewFinishNotifier(this));
        }
    }
}
