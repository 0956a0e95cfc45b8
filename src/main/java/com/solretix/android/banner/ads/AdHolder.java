package com.solretix.android.banner.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The banner view's handler on the main thread: a banner hands it the clicked ad (under
 * "adInfo") and the view runs the click; message 1 (an ad whose landing page is "200008") opens the
 * expanded window ad.
 */
final class AdHolder extends Handler {
	final AdView2 adView;

	AdHolder(AdView2 adView) {
		super(Looper.getMainLooper());
		this.adView = adView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ExpandedAd.open(this.adView);
			return;
		}
		AdInfo adInfo = (AdInfo) msg.getData().getSerializable("adInfo");
		if (adInfo != null) {
			this.adView.onClick(adInfo);
		}
	}
}
