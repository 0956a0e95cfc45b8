/*
 * Launches the authorization screen, and once it is shown, prepares its WebView to load a sign-in
 * page for the requested share type. startAuthorize sends the caller's class name and the share
 * type to AuthorizeWebViewActivity. loadAuthorizePage reads that type back from the intent, picks
 * the page URL, clears cookies for some types, and hands page events to a WeiboAuthWebViewClient
 * that reports through the given callback. toGenderCode is a separate helper that maps free-text
 * gender input to a numeric code string.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;

public final class AuthorizeWebViewHelper {

	/**
	 * Tag passed to Logger.verbose when the page URL is logged.
	 */
	static String logTag = "AuthorizeWebViewHelper";

	/**
	 * Only share types 1 and 4 start the activity; any other value builds the intent and then
	 * drops it without starting anything.
	 */
	public static void startAuthorize(Context context, int shareType) {
		Intent intent = new Intent();
		intent.setClass(context, AuthorizeWebViewActivity.class);
		intent.putExtra("callbackActivity", context.getClass().getName());
		intent.putExtra("action", "Authorize");
		if (shareType == 1) {
			intent.putExtra("shareType", 1);
			context.startActivity(intent);
		}else if(shareType == 4){
			intent.putExtra("shareType", 4);
			context.startActivity(intent);
		}
	}
	
    /**
     * Returns "1" for m and "2" for f, compared after trimming and lower-casing, and "0" for null
     * or anything else; for example " M " becomes "m" and yields "1".
     */
    static String toGenderCode(String userGender) {
    	String gender = null;
    	try {
	    	gender = "0";
	    	if (userGender != null) {
		    	if (userGender.trim().toLowerCase().equals("m")) {
		    		gender = "1";
		    	} else if (userGender.trim().toLowerCase().equals("f")){
		    		gender = "2";
		    	}
	    	}
    	} catch (Exception e) {
    		// suppress any exceptions
    	}
    	return gender;
    }
    
	public final void loadAuthorizePage(final Activity activity, final AuthCallback callback) {
		activity.setContentView(LayoutIds.authorizeWebView);
		// A missing extra falls back to share type 1.
		final int shareType = activity.getIntent().getIntExtra("shareType", 1);
		String authorizePageUrl = "";
		// Only types 1 and 4 set a URL; any other type keeps the empty string and ends in the
		// error branch below.
		if(shareType == 1){
			e.e_2 apiClient = new e.e_2();
			authorizePageUrl = apiClient.a();
		}else if(shareType == 4){
			new d.a.a.a.a.a.b_2();
			authorizePageUrl = d.a.a.a.a.a.b_2.a();
		}
		if(shareType == 3 || shareType == 4){
			try{
				// createInstance has to run before CookieManager is used on older platform
				// versions; a failure here is only printed, so the page still loads.
				CookieSyncManager.createInstance(activity);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// With no URL the user gets a retry-later toast and is sent to UserActivity, and the
		// WebView is never configured.
		if(authorizePageUrl == null || authorizePageUrl.trim().length() == 0){
			Toast.makeText(activity, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(activity, UserActivity.class);
			activity.startActivity(intent);
			return;
		}
		Logger.verbose(logTag, "*************** " + authorizePageUrl);
		
		WebView webView = (WebView)activity.findViewById(ResourceIds.authorizeWebView);
		
		// setDefaultZoom is only called when the SDK string parses to 8 or higher.
		if (Build.VERSION.SDK != null && NumberParser.parseInt(Build.VERSION.SDK, 0) >= 8) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // From here on, page events go to the auth client, which receives the share type and the
        // callback it uses to report the outcome.
        webView.setWebViewClient(new WeiboAuthWebViewClient(this, shareType, callback, activity));
        webView.loadUrl(authorizePageUrl);
		webView.setOnTouchListener(new TouchFocusListener(this));
		webView.requestFocus();
	}
}
