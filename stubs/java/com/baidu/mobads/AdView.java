// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no registry serves: a plain ad
// service stand-in. The banner asks the stub ad service for one text ad (JSON: text, link; an
// empty answer is no ad), shows it, and on a tap reports the click and opens the ad's link
// (stubads.TextAdBanner does that work for both ad SDK stand-ins).
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;

public class AdView extends stubads.TextAdBanner {
	static final String AD_URL = "http://ads.example/baidu/ad";
	private AdViewListener listener;

	public AdView(Context context) {
		super(context, AD_URL, Color.WHITE, Color.rgb(0x30, 0x30, 0xa0));
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void failed() {
		if (listener != null) {
			listener.onAdFailed("no ad");
		}
	}

	@Override
	protected void shown(org.json.JSONObject ad) {
		if (listener != null) {
			listener.onAdReady(this);
			listener.onAdShow(ad);
		}
	}

	@Override
	protected void clicked(org.json.JSONObject ad) {
		if (listener != null) {
			listener.onAdClick(ad);
		}
	}
}
