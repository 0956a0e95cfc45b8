package com.adwhirl.eventadapter;

import android.util.Log;

/**
 * Reports banner clicks to analytics under the same event name as other networks.
 */
final class SolretixClickListener implements com.solretix.android.banner.ads.a_2 {
	final SolretixAdapter adapter;

	SolretixClickListener(SolretixAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a() {
		Log.d("AdWhirl SDK", "solretix->onReceiveClickAd");
		com.umeng.a.a_2.a(adapter.getContext(), "ad_clicked", "solretix");
	}
}
