/*
 * Callbacks fired when an ad is shown and when it is dismissed.
 */
package com.solretix.android.banner.ads;

public interface LoadListener {

	/**
	 * 显示广告回调方法
	 */
	void onShown();
	void onDismissed();
	
}
