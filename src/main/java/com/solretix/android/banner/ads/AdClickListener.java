package com.solretix.android.banner.ads;

/**
 * Told when the user clicks a banner.
 */
public interface AdClickListener {
	void onReceiveClickAd();
}
