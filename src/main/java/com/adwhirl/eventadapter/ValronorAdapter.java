/*
 * Shows a banner view from the com.valronor SDK in the AdWhirl layout, set up with a publisher
 * key, green text, a label size, a bottom-push animation and banner style. No listener is
 * registered on the view, and this class has no calls that report success or trigger a rollover.
 * init schedules the next rotation after adding the view, and dispose hides and removes it.
 */
package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;

final class ValronorAdapter extends AdNetworkAdapter {
	
	public ValronorAdapter(AdWhirlLayout layout) {
		super(layout);
	}
	
	/**
	 * Null before init and after dispose; dispose checks it, so a second call skips removal.
	 */
	private com.valronor.adsdk.BannerView	adView;

	@Override
	protected void init() {
		Log.d("AdWhirl SDK", "valronor->init");

		AdWhirlLayout adWhirlLayout = getLayout();
		if (adWhirlLayout != null) {
            //创建广告对象 
	        adView = new com.valronor.adsdk.BannerView(getContext()); 
	        //创建RelativeLayout布局参数对象   
	        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
	        		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
	        		); 

	        //设置广告对象的布局参数 
	        adView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)); 
	        //设置广告位的key
	        adView.setPublisherId(AdKeyProvider.getAdKey(AdNetworkType.valronor,getContext().getPackageName())); 
	        //设置广告参数
	        adView.setTextColorGreen(); 
	        adView.setLabelSize(); 
	        adView.getPublisherId();
	        //广告的进入动画使用上推动画
	        adView.setAnimation(com.valronor.adsdk.BannerAnimation.bottomPush);
	        //使用banner方式展示广告
	        adView.setDisplayStyle(com.valronor.adsdk.DisplayStyle.banner); 
	        // addView receives the params object built above, which matches the params already set
	        // on the view.
	        adWhirlLayout.addView(adView, params);//加载广告view
	        
	        rotateThreadedDelayed();
			Log.d("AdWhirl SDK", "valronor->rotateThreadedDelayed");
		}
	}

	@Override
	public void dispose() {
		Log.d("AdWhirl SDK", "valronor->dispose");
		AdWhirlLayout adWhirlLayout = getLayout();
		// Skips removal if init never ran with a layout; super.dispose() runs in every case.
		if (adWhirlLayout != null && adView != null) {
			adView.setVisibility(View.GONE);
			adWhirlLayout.removeView(adView);
			adView = null;
			Log.d("AdWhirl SDK",
					"valronor->removed");
		}
		super.dispose();
	}

}
