/*
 * Handles the pages of an OAuth login WebView by matching each finished URL against known
 * authorize and callback patterns. A QQ verifier page or a callback URL carrying a code leads to a
 * background step whose results are put in a map and passed to the callback on the UI thread.
 * Error pages reopen the login target, a denied login closes the activity, and any other URL is
 * only logged.
 */
package com.allavel.user;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.auth.OAuthHelper;
import app.social.ApiClient;
import app.social.model.AccessToken;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.allavel.user.oauth.QQWeiboService;

import java.util.HashMap;
import java.util.Map;

final class OAuthWebViewClient extends WebViewClient {

	final OAuthWebLoginHelper helper;
	private final AuthCallback callback;
	private final Activity activity;
	/**
	 * Chooses which token exchange runs for a callback code; only 1 and 4 are handled.
	 */
	private final int shareType;

	OAuthWebViewClient(OAuthWebLoginHelper helper, AuthCallback callback,
			Activity activity, int shareType) {
		this.helper = helper;
		this.callback = callback;
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public void onPageFinished(WebView webview, String url) {
		// Each test reads the trimmed URL, and the branches are tried in order, so a QQ authorize
		// page is treated as a verifier page before it is checked for an error.
		if (url.trim().contains("http://open.t.qq.com/cgi-bin/authorize")
				&& url.trim().contains("checkType=verifycode")
				&& url.trim().contains("&v=")) {
			final QQWeiboService qq = (QQWeiboService) QQWeiboService.getInstance();
			// For "...&v=abc", v[1] is "abc", the text after the first "v=", and it is used as the
			// verifier below.
			final String v[] = url.split("v=");
			Logger.verbose(OAuthWebLoginHelper.LOG_TAG, "@@@@@ v= " + v[0]);
			Logger.verbose(OAuthWebLoginHelper.LOG_TAG, "@@@@@ v= " + v[1]);
			// The verifier is exchanged for the tokens over the network, off the UI thread; the
			// result is handed on back on it.
			new Thread() {
				@Override
				public void run() {
					qq.setCustomKey(v[1]);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Without a callback, the tokens are not reported and the login target
							// is opened again.
							if (callback != null) {
								Map<String, Object> map = new HashMap<String, Object>();
								String v_str = v[1];
								map.put("v", v_str);
								String accessToken = qq.getAccessToken();
								String accessTokenSecret = qq.getAccessTokenSecret();
								String userId = qq.getUserId();
								map.put("user", qq.getClient());
								map.put("access_token", accessToken);
								map.put("access_token_secret", accessTokenSecret);
								map.put("userId", userId);
								// The QQ path always reports shareType "2", as a string, whatever
								// this client's shareType is.
								map.put("shareType", "2");

								Logger.verbose(OAuthWebLoginHelper.LOG_TAG, "@@@@@ userId " + userId);

								callback.onAuthResult(activity, map);
							} else {
								AccountManager2.getInstance().openLoginTarget(activity);
							}
						}
					});
				}
			}.start();
		} else if (url.trim().contains("http://open.t.qq.com/cgi-bin/authorize")
				&& url.trim().contains("checkType=error")) {
			AccountManager2.getInstance().openLoginTarget(activity);
		} else if (url.trim().startsWith("http://www.oauth-callback.example")
				&& url.trim().contains("?code")) {
			String splitStr = "code";
			int startIndex = url.indexOf(splitStr);
			String codeUrl = url.substring(startIndex + splitStr.length());
			String code = codeUrl.substring(codeUrl.indexOf("=") + 1);
			// This map is filled only on the shareType 1 path; for any other value than 1 or 4,
			// the code is read but nothing is done with it.
			Map<String, Object> map = new HashMap<String, Object>();
			if (shareType == 1) {
				// The code is exchanged for a token over the network, off the UI thread; the result
				// is handed on back on it.
				new Thread() {
					@Override
					public void run() {
						ApiClient weiboClient = new ApiClient();
						final AccessToken accessToken = weiboClient.fetchAccessToken(code);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Both a missing callback and a null token, meaning the exchange
								// gave nothing, lead back to the login target.
								if (callback != null && accessToken != null) {
									map.put("user", accessToken.getUser());
									map.put("access_token", accessToken.getToken());
									map.put("userId", ApiClient.accessToken);
									map.put("shareType", "1");
									map.put("sina_access_expireIn", accessToken.getExpiresIn());
									callback.onAuthResult(activity, map);
								} else {
									AccountManager2.getInstance().openLoginTarget(activity);
								}
							}
						});
					}
				}.start();
			} else if (shareType == 4) {
				// Exchanged off the UI thread as well.
				new Thread() {
					@Override
					public void run() {
						OAuthHelper oauth = new OAuthHelper();
						oauth.debug = true;
						// This map comes from the exchange and hides the outer one; it is passed
						// to the callback unchanged.
						final Map<String, Object> map = oauth.fetchAccessToken(code);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (callback != null && map != null) {
									// The token is also kept statically, as "" when the map has no
									// access_token.
									OAuthHelper.accessToken = NumberParser.asString(
											map.get("access_token"), "");
									callback.onAuthResult(activity, map);
									// On this path the activity is finished after success as well
									// as after failure.
									activity.finish();
								} else {
									Toast.makeText(activity, "网络问题,请稍候重试!",
											Toast.LENGTH_SHORT).show();
									activity.finish();
								}
							}
						});
					}
				}.start();
			}
		} else if (url.trim().startsWith("http://www.oauth-callback.example")
				&& url.trim().contains("error_uri")
				&& url.trim().contains("error=")) {
			AccountManager2.getInstance().openLoginTarget(activity);
		} else if (url.trim().startsWith("http://www.oauth-callback.example")
				&& url.trim().contains("login_denied")
				&& url.trim().contains("error=")) {
			// A denied login just closes the activity without reopening the login target.
			activity.finish();
		} else {
			Logger.verbose(OAuthWebLoginHelper.LOG_TAG, "shouldOverrideUrlLoading " + url);
		}
	}

	/**
	 * Any load error shows the network-problem message and sends the user back to the login
	 * target.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT)
				.show();
		AccountManager2.getInstance().openLoginTarget(activity);
	}

}
