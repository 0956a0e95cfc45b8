package com.solretix.android.banner.ads;

/**
 * Told whether a banner came: onReceiveAd() when one was received, onFailedToReceiveAd() when none
 * could be had.
 */
public interface AdListener {
	void onFailedToReceiveAd();

	void onReceiveAd();
}
