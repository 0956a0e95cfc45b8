/*
 * Reports page-load failures in the landing web view as a short toast with the error description.
 */
package com.solsalio.View;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class ErrorWebViewClient extends WebViewClient{
	final LandingWebViewActivity activity;
	
	ErrorWebViewClient(LandingWebViewActivity activity){
		this.activity= activity;
	}
	
	@Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
       Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }
}
