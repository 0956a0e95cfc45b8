/*
 * Runnable posted by ViewCheckThread that tells the shared listener the full-screen ad sequence
 * has ended.
 */
package com.altara.ads;

final class ViewFinishNotifier implements Runnable {
    //用来通知全屏广告显示结束的监听器
    final ViewCheckThread parent;

    ViewFinishNotifier(ViewCheckThread viewCheckThread) {
        parent = viewCheckThread;
    }

    @Override
    public final void run() {
        AdFullScreenView.adListener.onFullScreenAdFinished();
    }
}
