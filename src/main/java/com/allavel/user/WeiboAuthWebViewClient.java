/*
 * Watches the authorization web view for the redirect to the callback address. A URL with "?code"
 * yields an authorization code, which a background thread trades for a token: ApiClient does this
 * for type 1 and OAuthHelper for type 4. The result is handed to callback on the UI thread. Error
 * redirects, load errors and a missing type 1 token send the user to AccountManager2's login
 * target, while a missing type 4 token only finishes the host activity; any other page is just
 * logged.
 */
package com.allavel.user;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.auth.OAuthHelper;
import app.social.ApiClient;
import social.auth.AccessToken;
import social.model.User;

import com.allavel.common.Logger;
import com.allavel.common.NumberParser;

import java.util.HashMap;
import java.util.Map;

final class WeiboAuthWebViewClient extends WebViewClient {
	final AuthorizeWebViewHelper outerActivity;
	private final int type;
	private final AuthCallback callback;
	private final Activity hostActivity;

	WeiboAuthWebViewClient(AuthorizeWebViewHelper outerActivity, int type,
			AuthCallback callback, Activity hostActivity) {
		this.outerActivity = outerActivity;
		this.type = type;
		this.callback = callback;
		this.hostActivity = hostActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (url.trim().startsWith("http://www.oauth-callback.example")
				&& url.trim().contains("?code")) {
			// Takes the text after the first "code": "...?code=ab12" gives "=ab12" and then
			// "ab12". Everything after the first "=" is kept, including any later parameters.
			String codeText = url.substring(url.indexOf("code") + 4);
			final String code = codeText.substring(codeText.indexOf("=") + 1);
			// Only type 1 fills this map; type 4 uses the map returned by OAuthHelper instead.
			Map tokenMap = new HashMap<String, String>();
			if (type == 1) {
				// The code is exchanged for a token over the network, off the UI thread; the result
				// is handed on back on it. A refused code gives no token and goes back to login.
				new Thread() {
					@Override
					public void run() {
						final AccessToken accessToken = new ApiClient()
								.fetchAccessToken(code);
						hostActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (callback != null && accessToken != null) {
									User user = accessToken.getUser();
									tokenMap.put("username", user.getScreenName());
									tokenMap.put("sex", outerActivity.toGenderCode(user.getGender()));
									tokenMap.put("access_token", accessToken.getAccessToken());
									// userId is taken from ApiClient's static accessToken field,
									// not from the accessToken object.
									tokenMap.put("userId", ApiClient.accessToken);
									tokenMap.put("shareType", "1");
									tokenMap.put("sina_access_expireIn", accessToken.getExpiresIn());
									// Unlike type 4, the host activity is not finished here after
									// the callback.
									callback.onAuthResult(hostActivity, tokenMap);
								} else {
									AccountManager2.getInstance()
											.openLoginTarget(hostActivity);
								}
							}
						});
					}
				}.start();
			} else if (type == 4) {
				// Exchanged off the UI thread as well.
				new Thread() {
					@Override
					public void run() {
						OAuthHelper tenHelper = new OAuthHelper();
						final Map tokenMap = tenHelper.fetchAccessToken(code);
						hostActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The static token is set even on failure: a null map passes null
								// through NumberParser.parseOrDefault, with "" as the second
								// argument.
								OAuthHelper.accessToken = NumberParser.parseOrDefault(
										tokenMap == null ? null : tokenMap.get("access_token"), "");
								if (callback != null && tokenMap != null) {
									callback.onAuthResult(hostActivity, tokenMap);
									hostActivity.finish();
								} else {
									hostActivity.finish();
								}
							}
						});
					}
				}.start();
			}
		} else if (url.trim().startsWith("http://www.oauth-callback.example")
				&& url.trim().contains("error_uri")
				&& url.trim().contains("error=")) {
			// Two kinds of error redirect lead here, those with error_uri and those marked
			// login_denied, and each must also contain "error=".
			AccountManager2.getInstance().openLoginTarget(hostActivity);
		} else if (url.trim().startsWith("http://www.oauth-callback.example")
				&& url.trim().contains("login_denied")
				&& url.trim().contains("error=")) {
			AccountManager2.getInstance().openLoginTarget(hostActivity);
		} else {
			Logger.verbose(AuthorizeWebViewHelper.logTag,
					"onPageFinished " + url);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// A load error on any page shows a retry toast and then leaves for the login target.
		Toast mToast = Toast.makeText(hostActivity, "网络问题,请稍候重试!",
				Toast.LENGTH_SHORT);
		mToast.show();
		AccountManager2.getInstance().openLoginTarget(hostActivity);
	}
}
