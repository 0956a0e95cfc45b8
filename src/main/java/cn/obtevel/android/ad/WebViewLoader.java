/*
 * Tracks one web view load for a ResourceLoader and reports its outcome once. presentResult stores
 * the view and message, then runs a WebLoadTask on the UI thread of the context, which must be an
 * Activity. Static helpers let AdWebViewClient read and set three flags: markSucceeded sets
 * succeeded, markFailed sets failed, and finished lets only the first of callFailure or
 * callSuccess reach the listener.
 */
package cn.obtevel.android.ad;

import android.app.Activity;
import android.content.Context;

import cn.obtevel.android.ad.log.Utils;

/**
 * 广告弹出框加载载体
 */
final class WebViewLoader {

	/**
	 * 构造方法
	 * 
	 * @param resLoader 资源加载器 
	 * @param context 上下文
	 */
	WebViewLoader(ResourceLoader resLoader, Context context) {
		this.result = null;
		this.context = null;
		this.message = null;
		this.listener = null;
		this.succeeded = false;
		this.failed = false;
		this.finished = false;
		this.succeeded = false;
		this.failed = false;
		this.finished = false;
		this.listener = resLoader;
		this.context = context;
	}
	
	/**
	 * 保存加载结果并在UI线程中处理
	 * 
	 * @param webView
	 * @param message
	 */
	protected final void presentResult(AdWebView webView, String message) {
		// result is stored before posting so that callSuccess and cancelLoading can reach the view
		// later.
		this.result = webView;
		this.message = message;
		((Activity) this.context).runOnUiThread(new WebLoadTask(this, webView,
				message));
	}
	
	// members
	private AdWebView result = null;
	private Context context = null;
	private String message = null;
	private ResourceLoader listener = null;
	private boolean succeeded = false;
	private boolean failed = false;
	private boolean finished = false;
	
	/**
	 * 是否收到过加载错误
	 * 
	 * @return
	 */
	static boolean isSucceeded(WebViewLoader loader) {
		return loader.succeeded;
	}

	/**
	 * 执行失败回调（只回调一次）
	 * 
	 * @param loader
	 */
	static void callFailure(WebViewLoader loader) {
		// finished is set before the listener is called, so any later callback of either kind is
		// ignored.
		if (!loader.finished) {
			loader.finished = true;
			Utils.logVerbose(loader, "callback error");
			loader.listener.onWebViewFailed();
		}
	}

	/**
	 * 执行成功回调（只回调一次）
	 * 
	 * @param loader
	 */
	static void callSuccess(WebViewLoader loader) {
		if (!loader.finished) {
			loader.finished = true;
			Utils.logVerbose(loader, "callback success");
			loader.listener.onWebViewReady(loader.result);
		}
	}

	/**
	 * 标记收到加载错误
	 * 
	 * @param loader
	 */
	static boolean markSucceeded(WebViewLoader loader) {
		// Sets the flag and always returns true.
		return loader.succeeded = true;
	}

	/**
	 * 页面是否已加载完成
	 * 
	 * @return
	 */
	static boolean isFailed(WebViewLoader loader) {
		return loader.failed;
	}

	/**
	 * 加载结果
	 * 
	 * @param loader
	 * @return
	 */
	static AdWebView getResult(WebViewLoader loader) {
		return loader.result;
	}

	/**
	 * 上下文
	 * 
	 * @param loader
	 * @return
	 */
	static Context getContext(WebViewLoader loader) {
		return loader.context;
	}

	/**
	 * 标记页面已加载完成
	 * 
	 * @param loader
	 */
	static boolean markFailed(WebViewLoader loader) {
		return loader.failed = true;
	}


	/** Stops the page that did not load in time. */
	static void cancelLoading(final WebViewLoader loader) {
		// result is null until presentResult runs. stopLoading is posted to the view's message
		// queue so that it runs on the UI thread.
		if (loader.result != null) {
			loader.result.post(new Runnable() {
				public void run() {
					loader.result.stopLoading();
				}
			});
		}
	}
}
