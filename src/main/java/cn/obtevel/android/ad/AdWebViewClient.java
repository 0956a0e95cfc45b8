/*
 * WebViewClient that turns one page load into a single success or failure callback on the
 * WebViewLoader held by its WebLoadTask. It relies on the loader's once-only callbacks.
 */
package cn.obtevel.android.ad;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obtevel.android.ad.log.Utils;

/**
 * Web控件客户端监控器
 */
final class AdWebViewClient extends WebViewClient {
	/**
	 * 构造方法
	 * 
	 * @param webLoadTask 加载任务
	 */
	AdWebViewClient(WebLoadTask webLoadTask) {
		this.host = webLoadTask;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This flag is the one onReceivedError sets, so a page that reported an error ends as a
		// failure. Otherwise the failed flag is set and success is reported.
		if (WebViewLoader.isSucceeded(host.adContext)) {
			WebViewLoader.callFailure(host.adContext);
		} else {
			WebViewLoader.markFailed(host.adContext);
			WebViewLoader.callSuccess(host.adContext);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Utils.logVerbose(host.adContext, "onPageStarted");
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Errors arrive before onPageFinished, whose second callFailure then does nothing.
		WebViewLoader.markSucceeded(host.adContext);
		WebViewLoader.callFailure(host.adContext);
	}
	
	// members
	private WebLoadTask host = null;
}
