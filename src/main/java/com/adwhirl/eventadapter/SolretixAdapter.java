package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.solretix.android.banner.ads.AdView2;

/**
 * The Solretix adapter: places the Solretix banner, whose events its listeners report.
 */
final class SolretixAdapter extends AdNetworkAdapter {
	private AdView2 adView;

	public SolretixAdapter(AdWhirlLayout layout) {
		super(layout);
	}

	@Override
	protected void init() {
		Log.d("AdWhirl SDK", "solretix->init");
		AdWhirlLayout adWhirlLayout = getLayout();
		if (adWhirlLayout != null) {
			adView = new AdView2(getContext());
			adView.setAdListener(new SolretixBannerListener(this));
			adView.setClickListener(new SolretixClickListener(this));
			adWhirlLayout.addView(adView, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			rotateThreadedDelayed();
		}
	}

	@Override
	public void dispose() {
		AdWhirlLayout adWhirlLayout = getLayout();
		if (adWhirlLayout != null && adView != null) {
			adView.setAdListener(null);
			adView.setClickListener(null);
			adWhirlLayout.removeView(adView);
			adView = null;
		}
		super.dispose();
	}
}
