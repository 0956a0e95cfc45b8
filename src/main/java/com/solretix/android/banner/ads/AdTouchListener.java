/*
 * Touch listener that acts only on ads whose description is not "0": with no network it shows an
 * error dialog, otherwise it passes the banner's callback handler to notifyHandler.
 */
package com.solretix.android.banner.ads;

import android.view.MotionEvent;
import android.view.View;

import com.solretix.android.banner.asset.DeviceUtil;

final class AdTouchListener implements View.OnTouchListener {
	final AdBannerView adBannerView;
	final AdInfo adInfo;

	AdTouchListener(AdBannerView adBannerView, AdInfo adInfo) {
		this.adBannerView = adBannerView;
		this.adInfo = adInfo;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (this.adInfo != null && !"0".equals(this.adInfo.getDescription())) {
			if (!DeviceUtil.isNetworkAvailable(this.adBannerView.context)) {
				DeviceUtil.showNetworkErrorDialog(this.adBannerView.context);
			} else {
				this.adBannerView.notifyHandler(this.adBannerView.callbackHandler);
			}
		}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
}
