/*
 * Loads a registration page into a WebView with zoom and JavaScript enabled, and hands page
 * handling to a SinaRegWebViewClient bound to this activity. Pause and resume are reported to the
 * analytics agent.
 */
package com.allavel.user;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.umeng.analytics.MobclickAgent;

public class SinaRegActivity extends Activity {
	static String TAG = "SinaRegActivity";
	private final Activity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sina_reg);
        String url = "http://3g.sina.com.cn/prog/wapsite/sso/register.php?wm=YOUR_WM_ID";
        Logger.verbose(TAG, url);
        
	    WebView webView = (WebView) findViewById(ResourceIds.web_view);
		webView.getSettings().setSupportZoom(true);

		// Build.VERSION.SDK is the API level as a string. Only a level of 8 or higher gets the
		// CLOSE default zoom density.
		if (Build.VERSION.SDK != null
				&& NumberParser.parseInt(Build.VERSION.SDK, 0) >= 8) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}

		webView.getSettings().setBuiltInZoomControls(true);
        // Takes focus even in touch mode, so fields on the page can accept input.
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SinaRegWebViewClient(this));
        webView.loadUrl(url);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
