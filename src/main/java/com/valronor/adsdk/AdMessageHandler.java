/*
 * Runs on the Looper of the thread that created it and turns message codes into BannerView
 * updates: 1 after a load attempt, 2 to animate and 3 to relayout. Codes 2 and 3 act only in
 * display mode 0. In mode 1, code 1 opens the full-screen ad activity, but only when an ad loaded
 * and the exit screen is not showing.
 */
package com.valronor.adsdk;

import android.os.Handler;
import android.os.Message;

final class AdMessageHandler extends Handler {
	private BannerView manager;

	AdMessageHandler(BannerView m) {
		this.manager = m;
	}

	@Override // android.os.Handler
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// the listener interfaces declare no callbacks, so nothing is notified
				if (AdLoader.isLoaded()) {
					if (this.manager.adDisplayListener != null) {
						InterstitialListener displayListener = this.manager.adDisplayListener;
					}
				} else if (this.manager.adClickListener != null) {
					BannerListener clickListener = this.manager.adClickListener;
				}
				if (AdConfig.displayModeIndex == 1) {
					if (!AdConfig.exitShown && AdLoader.isLoaded()) {
						BannerView.startAdActivity();
					}
				} else {
					this.manager.updateLayout();
				}
				return;
			case 2:
				if (AdConfig.displayModeIndex == 0) {
					this.manager.playAnimation();
					return;
				}
				return;
			case 3:
				if (AdConfig.displayModeIndex == 0) {
					this.manager.updateLayout();
					return;
				}
				return;
			default:
				return;
		}
	}
}
