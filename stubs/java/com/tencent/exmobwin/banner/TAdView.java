// Stand-in for the Tencent MobWIN ads SDK (com.tencent.exmobwin), which no registry serves: a plain
// ad service stand-in. The banner asks the stub ad service for one text ad (JSON: text, link; an
// empty answer is no ad), shows it, and on a tap reports the click and opens the ad's link
// (stubads.TextAdBanner does that work for both ad SDK stand-ins).
package com.tencent.exmobwin.banner;

import android.content.Context;
import android.graphics.Color;

public class TAdView extends stubads.TextAdBanner {
	static final String AD_URL = "http://ads.example/mobwin/ad";
	private AdListener listener;

	public TAdView(Context context) {
		super(context, AD_URL, Color.BLACK, Color.rgb(0xf0, 0xd0, 0x40));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void failed() {
		if (listener != null) {
			listener.onReceiveFailed(1);
		}
	}

	@Override
	protected void shown(org.json.JSONObject ad) {
		if (listener != null) {
			listener.onReceiveAd();
		}
	}

	@Override
	protected void clicked(org.json.JSONObject ad) {
		if (listener != null) {
			listener.onAdClick();
		}
	}
}
