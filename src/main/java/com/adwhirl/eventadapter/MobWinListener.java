package com.adwhirl.eventadapter;

import android.util.Log;

import com.adwhirl.AdWhirlLayout;
import com.tencent.exmobwin.banner.AdListener;

/**
 * Receives the MobWIN banner's events for its adapter, by the same rules as the other networks'
 * listeners.
 */
final class MobWinListener implements AdListener {
	final MobWinAdapter adapter;

	MobWinListener(MobWinAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReceiveAd() {
		Log.d("AdWhirl SDK", "mobwin->onReceiveAd");
		if (adapter.isViewValid(adapter.adView)) {
			if (!adapter.isRollover()) {
				adapter.countImpression();
				adapter.onAdSuccess();
				adapter.resetRollover();
			} else {
				adapter.onAdSuccess();
			}
			com.umeng.a.a_2.a(adapter.getContext(), "ad_received", "mobwin");
		}
	}

	@Override
	public void onReceiveFailed(int errorCode) {
		Log.d("AdWhirl SDK", "mobwin->onReceiveFailed " + errorCode);
		if (adapter.isViewValid(adapter.adView) && !adapter.isRollover()) {
			adapter.doRollover();
			adapter.resetRollover();
		}
	}

	@Override
	public void onAdClick() {
		Log.d("AdWhirl SDK", "mobwin->onAdClick");
		AdWhirlLayout adWhirlLayout = adapter.getLayout();
		if (adWhirlLayout != null) {
			adWhirlLayout.onAdClicked();
		}
		com.umeng.a.a_2.a(adapter.getContext(), "ad_clicked", "mobwin");
	}
}
