/*
 * Logs banner load results for a SolretixAdapter. A received ad also triggers a call with the
 * adapter's context, while a failure is only logged.
 */
package com.adwhirl.eventadapter;

import android.util.Log;

final class SolretixBannerListener implements com.solretix.android.banner.ads.AdListener {
	final SolretixAdapter adapter;

	SolretixBannerListener(SolretixAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReceiveAd() {
		Log.d("AdWhirl SDK", "solretix->onReceiveAd");
		com.umeng.a.a_2.a(adapter.getContext(), "ad_received", "solretix");
	}

	@Override
	public void onFailedToReceiveAd() {
		Log.d("AdWhirl SDK", "solretix->onFailedToReceiveAd");
	}
}
