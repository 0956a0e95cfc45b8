/*
 * Runnable posted by AdTimeoutTask that tells the shared full-screen listener the ad finished on
 * timeout.
 */
package com.altara.ads;

final class TimeoutFinishNotifier implements Runnable {
    //用来通知广告展示过程中结束监听器
    final AdTimeoutTask parent;

    TimeoutFinishNotifier(AdTimeoutTask task) {
        parent = task;
    }

    @Override
    public final void run() {
        AdFullScreenView.adListener.onFullScreenAdFinished();
    }
}
