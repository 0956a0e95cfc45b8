/*
 * Shows a third-party banner inside the AdWhirl layout, with the adapter itself as the banner's
 * listener. init builds the banner only when a layout is present, keys it by the app's package
 * name, and schedules the next rotation. dispose hides and removes the banner before the base
 * cleanup. Among the callbacks, only click and show have effects: a shown banner counts an
 * impression and reports success. Error only logs, and hide and update do nothing.
 */
package com.adwhirl.eventadapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.adwhirl.AdWhirlLayout;
import com.jallatix.android.IJallaTixAdViewListener;
import com.jallatix.android.JallaTixAdBanner;

/**
 * JallaTix 的 ad adapter
 *
 */

final class JallaTixAdapter extends AdNetworkAdapter implements IJallaTixAdViewListener{

	/**
	 * Null until init runs with a layout, and null again after dispose; the show callback checks
	 * it through isViewValid.
	 */
	private JallaTixAdBanner   bannerView = null;
	
	public JallaTixAdapter(AdWhirlLayout layout) {
		super(layout);
	}

	@Override
	protected void init() {
		AdWhirlLayout adWhirlLayout = getLayout();
		if (adWhirlLayout != null) {
			Activity activity = getContext();
			bannerView = new JallaTixAdBanner(
					activity,
					AdKeyProvider.getAdKey(AdNetworkType.jallatix,activity.getPackageName()),
					null, null);
			bannerView.setAdRefreshInterval(0);//设置广告自动刷新间隔，单位为秒，设置为0时不做自动刷新
			bannerView.setAnimeType(1);//设置广告动画
			bannerView.setAdViewListener(this);
			
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);//广告宽,高
			bannerView.setLayoutParams(params);
			
			adWhirlLayout.addView(bannerView, params);
			// Asks the base class for a delayed rotation as soon as the banner is attached,
			// without waiting for any banner callback.
			rotateThreadedDelayed();
			Log.d("AdWhirl SDK", "jallatix->rotateThreadedDelayed");
		}
	}

	@Override
	public void dispose() {
		AdWhirlLayout adWhirlLayout = getLayout();
		// Skips removal when init never created the banner or the layout is gone, but
		// super.dispose() runs in every case.
		if (adWhirlLayout != null && bannerView != null) {
		      bannerView.setVisibility(View.GONE);
			adWhirlLayout.removeView(bannerView);
			bannerView = null;
		}
		super.dispose();
	}

	@Override
	public void onJallaTixAdViewClick(Object adView) {
		Log.d("AdWhirl SDK", "jallatix->onJallaTixAdViewClick");
		com.umeng.a.a_2.a(this.getContext(), "ad_clicked", "jallatix");
	}

	@Override
	public void onJallaTixAdViewError(Object adView) {
		Log.d("AdWhirl SDK", "jallatix->onJallaTixAdViewError");
	}

	/**
	 * 广告被关闭
	 */
	@Override
	public void onJallaTixAdViewHide(Object adView) {
	}



	@Override
	public void onJallaTixAdViewShow(Object adView) {
		Log.d("AdWhirl SDK", "jallatix->onJallaTixAdViewShow");
		
		if (isViewValid(bannerView)) {
			// Outside a rollover, an impression is counted and success reported only if the layout
			// still exists, and the rollover state is reset either way. During a rollover, only
			// success is reported, followed by a call with the context.
			if (!isRollover()) {
				AdWhirlLayout adWhirlLayout = getLayout();
				if (adWhirlLayout!=null){
					countImpression();
					onAdSuccess();
				}
				resetRollover();
				Log.d("AdWhirl SDK", "jallatix->resetRollover");
			} else {
				onAdSuccess();
				com.umeng.a.a_2.a(this.getContext(), "ad_received", "jallatix");
			}
		}

	}

	/**
	 * 刷新界面
	 */
	@Override
	public void onJallaTixAdViewUpdate(Object adView) {
	}

}
