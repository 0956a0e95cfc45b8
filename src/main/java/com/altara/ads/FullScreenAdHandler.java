/*
 * Handler for the full-screen ad's events. Codes 1 to 4 only pass failure or receipt to the
 * activity's listener. Code 5 also starts the display countdown. It stamps lastRefreshTime and
 * schedules AdTimeoutTask every 200 ms, which ends the ad after refreshInterval.
 */
package com.altara.ads;

import android.os.Handler;
import android.os.Message;

import com.altara.ads.internal.AdUtil;

final class FullScreenAdHandler extends Handler {
    //全屏广告事件处理器
    final AdFullScreenActivity activity;

    public FullScreenAdHandler(AdFullScreenActivity adFullScreenActivity) {
        activity = adFullScreenActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        AdUtil.log("-->handleMessage, msg.what:" + msg.what);
        switch (msg.what) {
            case 1:
                if (activity.adListener != null) {
                    activity.adListener.onFailedToReceiveAd(activity, AdRequest.ErrorCode.NO_FILL);
                    return;
                }
                break;
            case 2:
                if (activity.adListener != null) {
                    activity.adListener.onFailedToReceiveAd(activity, AdRequest.ErrorCode.NETWORK_ERROR);
                    return;
                }
                break;
            case 3:
                if (activity.adListener != null) {
                    activity.adListener.onFailedToReceiveAd(activity,AdRequest.ErrorCode.INTERNAL_ERROR);
                    return;
                }
                break;
            case 4:
                if (activity.adListener != null) {
                    activity.adListener.onReceiveAd(activity);
                    return;
                }
                break;
            case 5:
                if (activity.adListener != null) {
                    activity.adListener.onPresentScreen(activity);
                }
                // If the activity is no longer active, the countdown is not started.
                if (!activity.active) return;
                AdFullScreenActivity.onAdShown(activity);
                // The timeout task measures elapsed time from this stamp.
                activity.lastRefreshTime = System.currentTimeMillis();
                if (activity.timer != null && activity.timerTask != null) {
                    // The task starts at once (delay 0) and repeats every 200 ms. Timer rejects a
                    // task that was already scheduled or cancelled, so timerTask must be a fresh
                    // one.
                    activity.timer.schedule(activity.timerTask, 0L, 200L);
                    if (activity.progressImage != null) {
                        // The progress image runs over the same refreshInterval that the timeout
                        // task checks.
                        activity.progressImage.startProgress(activity.refreshInterval);
                    }
                    return;
                }
                // Without a timer or a task, the ad could never time out, so the activity is
                // closed at once.
                activity.finish();
                return;
            default:
                break;
        }
    }
}
