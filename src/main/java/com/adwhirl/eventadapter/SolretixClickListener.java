/*
 * Logs each ad click reported for a SolretixAdapter and makes a call with the adapter's context
 * tagged ad_clicked.
 */
package com.adwhirl.eventadapter;

import android.util.Log;

final class SolretixClickListener implements com.solretix.android.banner.ads.AdClickListener {
	final SolretixAdapter adapter;

	SolretixClickListener(SolretixAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReceiveClickAd() {
		Log.d("AdWhirl SDK", "solretix->onReceiveClickAd");
		com.umeng.a.a_2.a(adapter.getContext(), "ad_clicked", "solretix");
	}
}
