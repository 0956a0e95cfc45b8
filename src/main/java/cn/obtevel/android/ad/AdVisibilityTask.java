/*
 * Shows the ad view when the controller is not paused and hides it with GONE while paused, which
 * also frees its layout space; a null view makes the task do nothing.
 */
package cn.obtevel.android.ad;

import android.view.View;

public final class AdVisibilityTask implements Runnable {

    private UMOBAdView adView = null;

    protected AdVisibilityTask(UMOBAdView context) {
        this.adView = context;
    }

    @Override
    public final void run() {
        if (null == adView) {
            return;
        }
        if (AdController.isPaused()) {
            this.adView.setVisibility(View.GONE);
            return;
        }
        this.adView.setVisibility(View.VISIBLE);
    }

}
