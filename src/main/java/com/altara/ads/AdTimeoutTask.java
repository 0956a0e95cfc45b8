/*
 * Timer task for the full-screen ad that ends the ad once its display time is used up.
 * FullScreenAdHandler schedules it every 200 ms after the ad is shown. Each run compares the time
 * elapsed since activity.lastRefreshTime with activity.refreshInterval. When that time has passed,
 * it stops the timer, closes the activity and passes the finish notice to the activity's handler.
 */
package com.altara.ads;

import com.altara.ads.internal.AdUtil;

import java.util.TimerTask;

final class AdTimeoutTask extends TimerTask {
    //广告超时轮询类，超过显示时长后结束广告
    final AdFullScreenActivity activity;

    AdTimeoutTask(AdFullScreenActivity adFullScreenActivity) {
        activity = adFullScreenActivity;
    }

    @Override
    public final void run() {
        long nowSystemTime = System.currentTimeMillis();
        AdUtil.log("currentSystemTime:" + String.valueOf(activity.lastRefreshTime));
        AdUtil.log("nowSystemTime:" + String.valueOf(nowSystemTime));

        //判断当前时间距离开始显示广告的时间
        if (nowSystemTime - activity.lastRefreshTime > activity.refreshInterval) {
            if (activity.timer != null) {
                // Cancelling and purging stops the 200 ms runs, so the timeout path runs only
                // once.
                activity.timer.cancel();
                activity.timer.purge();
                AdFullScreenActivity.onTimeout(activity);
                if (AdFullScreenView.adListener != null) {
                    // The listener callback is posted to the activity's handler so it runs on that
                    // handler's thread, not on the timer thread.
                    activity.handler.post(new TimeoutFinishNotifier(this));
                }
            }
            // The activity is finished here even when the timer is already null.
            activity.finish();
            if (activity.timerTask != null) {
                activity.timerTask.cancel();
            }
        }
    }
}
