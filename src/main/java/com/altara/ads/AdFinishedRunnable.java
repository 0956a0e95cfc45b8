/*
 * Runnable that tells the shared full-screen listener, AdFullScreenView.adListener, that the ad
 * finished; that listener must be set when it runs.
 */
package com.altara.ads;

final class AdFinishedRunnable implements Runnable {
    //广告显示结束监听器
    final AdFullScreenActivity activity;

    AdFinishedRunnable(AdFullScreenActivity adFullScreenActivity) {
        activity = adFullScreenActivity;
    }

    @Override
    public final void run() {
        // The listener is read from a static field when the runnable runs, not when it is built.
        AdFullScreenView.adListener.onFullScreenAdFinished();
    }
}
