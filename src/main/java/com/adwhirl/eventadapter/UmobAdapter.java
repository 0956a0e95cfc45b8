/*
 * Shows an ad view in the AdWhirl layout, with the adapter acting as the view's AdLoader. init
 * sets full opacity, adds the view and schedules the next rotation. onAdLoaded counts an
 * impression or, during a rollover, reports success, and onLoadFailed rolls over once. isViewValid
 * is overridden to check only for null, so the load callbacks act whenever the view field is set.
 */
package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import cn.obtevel.android.ad.UMOBAdView;
import com.adwhirl.AdWhirlLayout;

final class UmobAdapter extends AdNetworkAdapter implements cn.obtevel.android.ad.AdLoader {

	
	public UmobAdapter(AdWhirlLayout layout) {
		super(layout);
	}
	
	/**
	 * Null before init and after dispose, and the isViewValid override depends on exactly that.
	 */
	private UMOBAdView		adView;
	

	@Override
	protected void init() {
		Log.d("AdWhirl SDK", "UMOBAdView->init");

		AdWhirlLayout adWhirlLayout = getLayout();
		if (adWhirlLayout != null) {
           adView =  new UMOBAdView(getContext());
            adView.setAdListener(this);//集成输出广告回调接口 接口使用说明 请参看SDK文件下的文档
            
            adView.setTransparency(255);//设置广告的透明度0-255
       
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);//设置广告的大小

            adWhirlLayout.addView(adView, params);//加载广告

			rotateThreadedDelayed();
			Log.d("AdWhirl SDK", "UMOBAdView->rotateThreadedDelayed");
		}
	}

	@Override
	public void dispose() {
		Log.d("AdWhirl SDK", "UMOBAdView->dispose");
		AdWhirlLayout adWhirlLayout = getLayout();
		if (adWhirlLayout != null && adView != null) {
			// Detaches this adapter as listener before removing the view, then nulls the field so
			// later load callbacks find an invalid view and do nothing.
			adView.setAdListener(null);
			adWhirlLayout.removeView(adView);
			adView = null;
			Log.d("AdWhirl SDK",
					"adwo->removed");
		}
		super.dispose();
	}

	@Override
	public void onAdLoaded() {
		Log.d("AdWhirl SDK", "UMOBAdView->onReceiveAd");
		
		if (isViewValid(adView)) {
			// Outside a rollover, a loaded ad counts an impression and resets the state; during a
			// rollover, only success is reported.
			if (!isRollover()) {
				countImpression();
				resetRollover();
				Log.d("AdWhirl SDK", "UMOBAdView->resetRollover");
			} else {
				onAdSuccess();
			}
		} 
	}

	@Override
	public void onLoadFailed() {
		Log.d("AdWhirl SDK", "UMOBAdView->onFailedToReceiveAd");
		if (isViewValid(adView) && !isRollover()) {
			doRollover();
			resetRollover();
			Log.d("AdWhirl SDK", "UMOBAdView->doRollover");
		}
	}

	@Override
	public void onAdClosed() {
	}

	/**
	 * Replaces the base check with a plain null test, so a view that is attached but hidden still
	 * counts as valid.
	 */
	@Override
	protected boolean isViewValid(View view) {
		return view != null;
	}
}
