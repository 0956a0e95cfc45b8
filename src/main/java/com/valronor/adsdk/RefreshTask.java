/*
 * Runs on the timer thread; when an ad is loaded or a forced refresh is pending, it clears that
 * flag and posts startMessage to the UI handler.
 */
package com.valronor.adsdk;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	private BannerView manager;

	RefreshTask(BannerView m) {
		this.manager = m;
	}

	@Override // java.util.TimerTask
	public final void run() {
		if (AdLoader.isLoaded() || AdConfig.autoRefresh) {
			AdConfig.autoRefresh = false;
			Message msg = new Message();
			msg.what = this.manager.startMessage;
			this.manager.uiHandler.sendMessage(msg);
		}
	}
}
