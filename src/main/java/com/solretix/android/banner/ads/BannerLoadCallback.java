package com.solretix.android.banner.ads;

/**
 * Told by the landing page's web view when a page starts and finishes loading, when the page
 * opens a url and when it asks for a download (also from the page's script, as "winadsdk").
 */
interface BannerLoadCallback {
	void onLoadStart();

	void onLoadFinish();

	void onOpenUrl(String url);

	void onDownload(String url);
}
