/*
 * Logs each progress value of the landing page and hides the loading image once loading reaches
 * 100.
 */
package com.solsalio.View;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solsalio.b.ExchangeConfig;

final class ProgressWebChromeClient extends WebChromeClient{
	final LandingWebViewActivity activity;
	
	ProgressWebChromeClient(LandingWebViewActivity activity){
		this.activity= activity;
	}
	
	 @Override  
     public final void onProgressChanged(WebView view, int newProgress) {
                 
		 Log.i(ExchangeConfig.LOG_TAG, String.valueOf(newProgress));
             // Only the final value hides the image; intermediate values such as 40 or 80 are just
             // logged.
             if (newProgress == 100) {  
            	 activity.hideProgressBar();
             }
     }
}
