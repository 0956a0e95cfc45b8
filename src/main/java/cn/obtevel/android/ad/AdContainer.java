/*
 * Polls every 100 ms, up to 50 times (about 5 s), for the ad view to become ready. On timeout it
 * posts an AdViewUpdater to the view's handler, and in every case it then clears the ready flag
 * and retry count for the next wait.
 */
package cn.obtevel.android.ad;

import cn.obtevel.android.ad.log.Utils;

final class AdContainer implements Runnable {

	final UMOBAdView adView;

	AdContainer(UMOBAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		while (!UMOBAdView.isReady(this.adView)
				&& UMOBAdView.getRetryCount(this.adView) < 50) {
			try {
				// An interrupt skips the increment below, so that poll is not counted.
				Thread.sleep(100);
				UMOBAdView.incrementRetryCount(this.adView);
			} catch (InterruptedException e) {
				Utils.logThrowable(e);
			}
		}

		if (UMOBAdView.getRetryCount(this.adView) == 50) {
			this.adView.handler.post(new AdViewUpdater(this));
		}

		// Reset ready flag, retry number.
		UMOBAdView.setReady(this.adView, false);
		UMOBAdView.resetRetryCount(this.adView);
	}
}
