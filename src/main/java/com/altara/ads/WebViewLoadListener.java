package com.altara.ads;

public interface WebViewLoadListener {
	/**
	 * 通知WebViewLoad完成事件.
	 */
	void onViewLoadFinshed();
}
