/*
 * Handler that carries out the banner's events, which are sent as message codes from loader
 * threads, click listeners and timers. It turns failure codes into listener calls and tracks the
 * ready flag. It shows the close or expand button for the banner type and runs the refresh timer.
 * Posting these messages brings the work onto the handler's looper.
 */
package com.altara.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.altara.ads.internal.AdUtil;

import java.util.Timer;

@SuppressLint("HandlerLeak")
final class AdViewHandler extends Handler {
    //广告事件处理器
    final AdView view;

    public AdViewHandler(AdView adView) {
        view = adView;
    }

    @Override
    public final void handleMessage(Message msg) {
        AdUtil.log("-->handleMessage, msg.what:" + msg.what);
        // Codes 1 to 3 map to NO_FILL, NETWORK_ERROR and INTERNAL_ERROR failures. 4 means the ad
        // was received and 5 that the page was presented. 6 closes, 7 means the user left the app,
        // 8 schedules a refresh, 9 cancels it, and 20 adds a close button.
        switch (msg.what) {
            case 1:
                if (view.adListener != null)
                    view.adListener.onFailedToReceiveAd(view, AdRequest.ErrorCode.NO_FILL);
                break;
            case 2:
                if (view.adListener != null)
                    view.adListener.onFailedToReceiveAd(view, AdRequest.ErrorCode.NETWORK_ERROR);
                break;
            case 3:
                if (view.adListener != null)
                    view.adListener.onFailedToReceiveAd(view, AdRequest.ErrorCode.INTERNAL_ERROR);
                break;
            case 4:
                view.ready = true;
                if (view.adListener != null)
                    view.adListener.onReceiveAd(view);
                break;
            case 5:
                // Banner type 1 gets a close button and type 2 an expand button; other types get
                // neither.
                if (view.bannerType == 1)
                    view.closeButton.setVisibility(View.VISIBLE);
                if (view.bannerType == 2)
                    view.expandButton.setVisibility(View.VISIBLE);
                if (view.adListener != null)
                    view.adListener.onPresentScreen(view);
                if (view.loadListener != null)
                    view.loadListener.onViewLoadFinshed();
                break;
            case 6:
                if (view.refreshTask != null)
                    view.refreshTask.cancel();
                if (view.adListener != null)
                    view.adListener.onDismissScreen(view);
                if (view.refreshTimer != null)
                    view.refreshTimer.cancel();
                // After destroy the web view can no longer load, so a closed banner is not reused;
                // ready is cleared to match.
                view.webView.stopLoading();
                view.webView.destroy();
                view.ready = false;
                break;
            case 7:
                if (view.adListener != null) {
                    view.adListener.onLeaveApplication(view);
                }
                break;
            case 8:
                // arg1 is the refresh delay in seconds. Example: arg1 = 30 schedules
                // AdViewTimeoutTask on a new Timer to fire once after 30000 ms.
                int i = msg.arg1;
                AdUtil.log("msg.arg1:"+msg.arg1);
                // Any earlier refresh task is cancelled first, so at most one pending refresh
                // stays active.
                if (view.refreshTask != null) {
                    view.refreshTask.cancel();
                }
                view.refreshTask = new AdViewTimeoutTask(this);
                view.refreshTimer = new Timer();
                view.refreshTimer.schedule(view.refreshTask, i * 1000);
                break;
            case 9:
                if (view.refreshTask != null) {
                    // Only the task is cancelled; the Timer object is kept.
                    view.refreshTask.cancel();
                }
                break;
            case 20:
                AdView adView = view; Activity activity = view.activity; AdSize adSize = view.adSize;
                adView.createCloseButton();
                break;
        }

    }
}
