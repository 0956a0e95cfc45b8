/*
 * Loads an ad URL into a web view after installing an AdWebViewClient tied to this task and
 * starting the loader's TimeoutThread, so both are in place before loading begins.
 */
package cn.obtevel.android.ad;

final class WebLoadTask implements Runnable {

	private final AdWebView webView;

	final WebViewLoader adContext;

	private final String url;

	WebLoadTask(WebViewLoader adContext, AdWebView webView, String url) {
		this.adContext = adContext;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		webView.setWebViewClient(new AdWebViewClient(this));
		new TimeoutThread(adContext).start();
		this.webView.loadUrl(this.url);
	}

}
