// Stand-in for the Tencent MobWIN ads SDK (com.tencent.exmobwin), which no registry serves: a plain
// ad service stand-in. Events of a TAdView.
package com.tencent.exmobwin.banner;

public interface AdListener {
	void onReceiveAd();

	void onReceiveFailed(int errorCode);

	void onAdClick();
}
