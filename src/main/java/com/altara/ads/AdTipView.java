package com.altara.ads;

import android.app.Activity;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.altara.ads.internal.AdUtil;

import java.util.HashMap;

public class AdTipView implements WebViewLoadListener {

	FrameLayout container;
	AdRequest adRequest;
	AdListener adListener;
	AdView adView;
	AdSize adSize;

	// 存放请求参数
	HashMap params;
	
	Activity activity;

	TipViewHandler handler = new TipViewHandler(this, (byte) 0);

	boolean firstLoad = true;

	int tipWidth, tipHeight;

	public AdTipView(String PUBLISH_ID, String AD_ID, AdSize adSize) {
		this.adSize = adSize;
		params = new HashMap();
		params.put("AD_ID", AD_ID);
		params.put("AD_SIZE", adSize.toString());
		params.put("PUBLISH_ID", PUBLISH_ID);
	}

	public void ShowAd(Activity activity, AdListener adListener,
			AdRequest adRequest) {
		this.adListener = adListener;
		this.activity = activity;
		this.adRequest = adRequest;

		this.tipWidth = AdUtil.GetRealLength(this.activity, adSize.getWidth());
		this.tipHeight = AdUtil.GetRealLength(this.activity, adSize.getHeight());

		String adId = params.get("AD_ID").toString();
		String publishId = params.get("PUBLISH_ID").toString();
		adView = new AdView(activity, adSize, publishId, adId, AdView.BANNER_STYPE_TIP);
		if (this.adListener != null) {
			adView.setAdListener(this.adListener);
		}
		//注册WebViewLoad监听
		adView.SetWebViewLoadListener(this);
		adView.loadAd(adRequest);
		
	}

	public void destory() {
		if (container != null) {
			container.removeAllViews();
			if (adView != null) {
				adView.destroy();
			}
		}
	}

	//首次加载完成时通知handler显示提示广告
	@Override
	public void onViewLoadFinshed() {
		if (firstLoad) {
			AdUtil.log("-->onViewLoadFinshed ShowTipView");
			Message msg = Message.obtain();
			msg.what = 1;
			handler.sendMessage(msg);
			firstLoad= false;
		}
	}
}
