package com.solretix.android.banner.ads;

import java.util.TimerTask;

/**
 * Timer task for refreshing ad periodically
 * 
 * 
 */
final class RefreshTask extends TimerTask {
	/**
	 * Reference to AdView2 adView
	 */
	final AdView2 adView;

	/**
	 * Constructor for RefreshTask
	 * 
	 * @param adView
	 *            Reference to AdView2 adView
	 */
	RefreshTask(AdView2 adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		// Runs on the Timer's thread, not the UI thread.
		adView.refreshAd();
	}
}
