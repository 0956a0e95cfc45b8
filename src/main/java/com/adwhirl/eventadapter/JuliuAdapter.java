/*
 * Hosts a third-party banner view in the AdWhirl layout and maps its load results onto the
 * adapter's rotation. init creates a BANNER-sized view, registers the adapter as its listener,
 * adds it to the layout, starts a load and schedules the next rotation. onReceiveAd and
 * onFailedToReceiveAd then act on that view, and dispose detaches and destroys it. The
 * full-screen, dismiss and leave-application callbacks are empty.
 */
package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.altara.ads.Ad;
import com.altara.ads.AdListener;
import com.altara.ads.AdRequest;
import com.altara.ads.AdSize;
import com.altara.ads.AdView;

final class JuliuAdapter extends AdNetworkAdapter implements AdListener{

	
	/**
	 * Set by init and cleared by dispose; both load callbacks check it with isViewValid before
	 * acting.
	 */
	private AdView		bannerView;
	
	public JuliuAdapter(AdWhirlLayout layout) {
		super(layout);
	}

	@Override
	protected void init() {
		Log.d("AdWhirl SDK", "allyes->init");

		AdWhirlLayout adWhirlLayout = getLayout();
		if (adWhirlLayout != null) {
			// The key comes from AdKeyProvider for the juliu type and this app's package name.
			bannerView = new AdView(getContext(), AdSize.BANNER, "01234567890", AdKeyProvider.getAdKey(AdNetworkType.juliu, getContext().getPackageName()), 0);
			bannerView.setAdListener(this);     // 集成输出广告回调接口 接口使用说明 请参看SDK文件下的文档
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//设置广告的大小
			
			adWhirlLayout.addView(bannerView, params);//加载广告
			
			AdRequest adRequest = new AdRequest();
			// The load starts only after the listener is set and the view is attached to the
			// layout.
			bannerView.loadAd(adRequest);
			
			rotateThreadedDelayed();
			Log.d("AdWhirl SDK", "juliu->rotateThreadedDelayed");
		}
	}

	@Override
	public void dispose() {
		Log.d("AdWhirl SDK", "juliu->dispose");
		AdWhirlLayout adWhirlLayout = getLayout();
		// The listener is cleared first, then the view is removed from the layout and destroyed.
		// Nulling the field makes a second dispose skip this block.
		if (adWhirlLayout != null && bannerView != null) {
			bannerView.setVisibility(View.GONE);
			bannerView.setAdListener(null);
			adWhirlLayout.removeView(bannerView);
			bannerView.destroy();
			bannerView = null;
			Log.d("AdWhirl SDK",
					"juliu->removed");
		}
		super.dispose();
	}
	
	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("AdWhirl SDK", "juliu->onReceivedFreshAd");
		if (isViewValid(bannerView)) {
			// A fresh ad outside a rollover increments the layout's adCounter and reports success
			// if the layout exists, then resets the rollover state. During a rollover it only
			// reports success.
			if (!isRollover()) {
				AdWhirlLayout adWhirlLayout = getLayout();
				if (adWhirlLayout!=null){
					adWhirlLayout.adCounter.increment();
					onAdSuccess();
				}
				resetRollover();
				Log.d("AdWhirl SDK", "juliu->resetRollover");
			} else {
				onAdSuccess();
			}
		} 
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		Log.d("AdWhirl SDK", "juliu->onFailedToReceiveFreshAd");
		// A failure rolls over only for a valid view outside a rollover, and the rollover state is
		// reset right after doRollover().
		if (isViewValid(bannerView) && !isRollover()) {
			doRollover();
			resetRollover();
			Log.d("AdWhirl SDK", "juliu->doRollover");
		}
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFullScreenAdFinished() {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}
	

}
