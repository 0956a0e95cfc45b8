/*
 * Timer task scheduled by AdViewHandler message 8; on the timer thread it hands the banner to
 * AdView.onTimeout.
 */
package com.altara.ads;

import java.util.TimerTask;

final class AdViewTimeoutTask extends TimerTask {
    final AdViewHandler parent;

    AdViewTimeoutTask(AdViewHandler adViewHandler) {
        parent = adViewHandler;
    }

    @Override
    public final void run() {
        AdView.onTimeout(parent.view);
    }
}
