/*
 * Sets up the OAuth sign-in screen in a WebView. It chooses an app key and secret by package name,
 * then gets the authorization URL from the service selected by the intent's shareType and loads
 * it. If the URL is empty, the user is sent to UserActivity instead. OAuthWebViewClient then
 * watches the page loads, extracts the result and reports it to the AuthCallback.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.auth.OAuthHelper;
import app.social.ApiClient;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.ApiUrls2;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.allavel.user.oauth.QQWeiboService;

public final class OAuthWebLoginHelper {
	/**
	 * Also used as the log tag by OAuthWebViewClient and WebViewTouchFocusListener.
	 */
	static String LOG_TAG = "WeiboWebViewHelper";

	public void startAuthorization(Activity activity, AuthCallback callback) {
		// The layout must be set before findViewById can return the webview below.
		activity.setContentView(LayoutIds.oauth_webview);
		Intent intent = activity.getIntent();
		String url = "";
		// Defaults to 2, so an intent without shareType goes through QQWeiboService, the only
		// branch that receives the key and secret.
		int shareType = intent.getIntExtra("shareType", 2);

		String key, secret;
		String pkg = activity.getApplication().getPackageName();
		if (pkg.toLowerCase().contains("weibo.shortgaoxiao")) {
			key = ApiUrls2.partnerId;
			secret = ApiUrls2.appSecret;
		} else {
			key = ApiUrls2.apiKeyFirst;
			secret = ApiUrls2.apiSecretFirst;
		}

		if (shareType == 2) {
			Logger.verbose(LOG_TAG, "**************** customKey:" + key);
			QQWeiboService qq = (QQWeiboService) QQWeiboService.getInstance();
			qq.initClient(key, secret);
			url = qq.getUid();
		} else if (shareType == 1) {
			url = new ApiClient().getAuthorizeUrl();
		} else if (shareType == 4) {
			url = new OAuthHelper().getRequestTokenUrl();
		}

		// Also catches shareType values with no branch, such as 3, because url stays empty for
		// them.
		if (url == null || url.trim().length() == 0) {
			Toast.makeText(activity, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();

			Intent intent2 = new Intent();
			intent2.setClass(activity, UserActivity.class);
			activity.startActivity(intent2);
			return;
		}

		Logger.verbose(LOG_TAG, "*************** " + url);

		WebView webview = (WebView) activity.findViewById(ResourceIds.webview);

		// Build.VERSION.SDK is a string; parseInt falls back to 0, so the zoom setting is skipped
		// when the value can't be parsed.
		if (Build.VERSION.SDK != null
				&& NumberParser.parseInt(Build.VERSION.SDK, 0) >= 8) {
			try {
				webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Clears stored cookies for types 3 and 4 so that an earlier session is not picked up by
		// the login page.
		if (shareType == 3 || shareType == 4) {
			try {
				CookieSyncManager.createInstance(activity);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true); // 启动javaScript支持
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webview.setWebViewClient(new OAuthWebViewClient(this, callback,
				activity, shareType));
		webview.loadUrl(url);

		webview.setOnTouchListener(new WebViewTouchFocusListener(this));

		webview.requestFocus();
	}

}
