/*
 * Performs one ad refresh per run. Unless it is stopped or has no ad view, it logs the configured
 * request interval, resets the view's shown time and asks the view's loader to try a refresh.
 */
package cn.obtevel.android.ad;

import android.util.Log;
import cn.obtevel.android.ad.log.Utils;

final class AdRefreshThread implements Runnable {
    private UMOBAdView adView;
    boolean stopped;

    private AdRefreshThread(UMOBAdView context) {
        this.adView = context;
        this.stopped = false;
    }

    // Package-visible entry; the extra parameter is unused.
    AdRefreshThread(UMOBAdView context, byte flag) {
        this(context);
    }

    @Override
    public final void run() {
        // Any exception is logged under the UMOBSDK tag and swallowed, so a failing refresh never
        // escapes run.
        try {
            Utils.logVerbose(this, "广告刷新线程启动......");
            // The flag is checked once, at the start of a run. Setting it stops later runs, not
            // one already past this point.
            if (stopped) {
                return;
            }

            if (null == adView) {
                return;
            }

            Utils.logDebug(this, "到达广告刷新时间，开始刷新广广告" + AdConfig.getInstance().getRequestInterval() + " seconds).");
            UMOBAdView.resetShownTime(adView);
            UMOBAdView.getLoader(adView).tryRefresh();
        } catch (Exception e) {
            Log.e("UMOBSDK", "exception caught in RefreshThread.run()!");
            e.printStackTrace();
        }
    }
}
