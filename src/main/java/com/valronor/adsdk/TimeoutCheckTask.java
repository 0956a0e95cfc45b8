/*
 * Asks BannerView to refresh when the publisher id has 12 characters, the exit screen is hidden
 * and more than labelSize seconds have passed since lastShowTime. A labelSize of 60 needs more
 * than 60000 ms. A loaded banner-mode ad also needs a labelSize of at least 60, and its views
 * missing or one of them shown.
 */
package com.valronor.adsdk;

import java.util.Date;
import java.util.TimerTask;

final class TimeoutCheckTask extends TimerTask {
	private BannerView manager;

	TimeoutCheckTask(BannerView m) {
		this.manager = m;
	}

	@Override // java.util.TimerTask
	public final void run() {
		if (AdConfig.publisherId != null && AdConfig.publisherId.length() == 12) {
			if ((AdConfig.labelSize >= 60 || !AdLoader.isLoaded())
					&& !AdConfig.exitShown) {
				if (AdConfig.displayModeIndex != 0 || !AdLoader.isLoaded()
						|| BannerView.imageAd == null
						|| BannerView.textAd == null
						|| BannerView.imageAd.isShown()
						|| BannerView.textAd.isShown()) {
					if (new Date().getTime() - BannerView.lastShowTime > AdConfig.labelSize * 1000) {
						BannerView.refreshIfDue(this.manager);
					}
				}
			}
		}
	}
}
