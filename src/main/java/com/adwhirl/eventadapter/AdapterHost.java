package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;

import com.adwhirl.AdWhirlLayout;
import com.baidu.mobads.AdView;

/**
 * The Baidu adapter: its banner reports through BaiduListener, which shows it in the layout once
 * an ad is ready.
 */
final class AdapterHost extends AdNetworkAdapter {
	AdView adView;

	public AdapterHost(AdWhirlLayout layout) {
		super(layout);
	}

	@Override
	protected void init() {
		Log.d("AdWhirl SDK", "baidu->init");
		if (getLayout() != null) {
			adView = new AdView(getContext());
			adView.setVisibility(View.INVISIBLE);
			adView.setListener(new BaiduListener(this));
			rotateThreadedDelayed();
		}
	}

	@Override
	public void dispose() {
		AdWhirlLayout adWhirlLayout = getLayout();
		if (adWhirlLayout != null && adView != null) {
			adView.setListener(null);
			adWhirlLayout.removeView(adView);
			adView = null;
		}
		super.dispose();
	}
}
