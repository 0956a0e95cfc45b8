/*
 * Passes WebView page events back through a Handler and decides which link clicks the ad handles
 * itself. Special message URIs open AdActivity, using the activity given to setAdActivity, while
 * ordinary links get WebViewClient's default handling.
 */
package com.altara.ads.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altara.ads.AdActivity;
import com.altara.ads.AdView;

import java.util.HashMap;

public class MyWebViewClient extends WebViewClient {
	private Activity activity;
	private AdView adView;
	private Handler handler;

	public MyWebViewClient(AdView adView,Handler handler) {
		this.adView=adView;
		this.handler=handler;
	}

	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AdUtil.log("onPageFinished, view url:" + url);
		// Only pages finishing in a MyWebView send what 5.
		if (view instanceof MyWebView) {
			Message m = Message.obtain();
			m.what = 5;
			handler.sendMessage(m);
		}
		
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		AdUtil.log("onPageStarted.");
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		AdUtil.log("onReceivedError, errorCode:" + errorCode);
	}

	public final void setAdActivity(Activity adActivity) {
		activity = adActivity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdUtil.log("shouldOverrideUrlLoading.");
		// While the ad view is folded and its banner type is 2, returning true blocks every
		// navigation.
		if( adView != null && adView.isFolded() && adView.getiBannerType() == 2){
			return true;
		}
		else {
			boolean flag=true;
			Uri uri = Uri.parse(url);
			if (uri != null) {

				// The path and the u and a query parameters (null when absent) go into a
				// BundleData. The method then returns true, so the WebView does not load the link
				// itself.
				if (AdUtil.isUmessageUri(uri)) {

					String m = uri.getPath();
					String u = uri.getQueryParameter("u");
					String a = uri.getQueryParameter("a");
					HashMap extarParams = new HashMap();
					extarParams.put("m", m);

					extarParams.put("a", a);
					extarParams.put("u", u);
					BundleData bundleData = new BundleData("itent", extarParams);
					AdActivity.launchAdActivity(activity, bundleData);
				} else {
					flag=super.shouldOverrideUrlLoading(view, url);
				}
			}
			return flag;
		}
		

	}
}
