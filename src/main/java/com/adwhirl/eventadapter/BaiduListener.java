/*
 * Forwards banner events from the ad SDK's view listener to an AdapterHost. A click tells the
 * host's layout, a failure triggers one rollover to the next network, and a ready ad is made
 * visible and reported as a success. Show, switch and video events are only logged.
 */
package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;

import com.adwhirl.AdWhirlLayout;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

/**
 * this event adapter class receives events from baidu sdk
 */
final class BaiduListener implements AdViewListener {
	/**
	 * Supplies the layout, context, view and rollover state. The failure and ready callbacks check
	 * host.adView, not the view the SDK passes in.
	 */
	final AdapterHost host;

	BaiduListener(AdapterHost host) {
		this.host = host;
	}

	@Override
	public final void onAdClick(org.json.JSONObject formParams) {
		Log.d("AdWhirl SDK", "baidu->onAdClick " + formParams.toString());
		AdWhirlLayout adWhirlLayout = host.getLayout();
		if(adWhirlLayout!=null){
			adWhirlLayout.onAdClicked();
		}
		com.umeng.a.a_2.a(host.getContext(), "ad_clicked", "baidu");
	}

	@Override
	public final void onAdFailed(String reason) {
		Log.d("AdWhirl SDK", "baidu->onAdFailed " + reason);
		// Acts only while host.adView is valid and isRollover() is false; resetRollover() follows
		// doRollover() so the rollover state is cleared again.
		if (host.isViewValid(host.adView) && !host.isRollover()) {
			host.doRollover();
			host.resetRollover();
			Log.d("AdWhirl SDK", "baidu->doRollover");
		}
	}

	@Override
	public final void onAdReady(AdView view) {
		Log.d("AdWhirl SDK", "baidu->onAdReady " + view);
		if (host.isViewValid(host.adView)) {
			host.adView.setVisibility(View.VISIBLE);

			// Outside a rollover the host's view is passed to onAdSuccess and the state is reset;
			// during one, only the no-argument onAdSuccess runs.
			if (!host.isRollover()) {
				host.onAdSuccess(host.adView);
				host.resetRollover();
				Log.d("AdWhirl SDK", "baidu->resetRollover");
			}
			else{
				host.onAdSuccess();
			}
		}
	}

	@Override
	public final void onAdShow(org.json.JSONObject formParams) {
		Log.d("AdWhirl SDK", "baidu->onAdShow " + formParams.toString());
	}
	
	@Override
	public final void onAdSwitch() {
		Log.d("AdWhirl SDK", "baidu->onAdSwitch");		
	}
	
	@Override
	public final void onVideoFinish() {
		Log.d("AdWhirl SDK", "baidu->onVideoFinish");
	}

	@Override
	public final void onVideoStart() {
		Log.d("AdWhirl SDK", "baidu->onVideoStart");
	}

	
	
}
