/*
 * Shows a web page in a WebView with JavaScript enabled, loading its start address through
 * LoadUrlThread rather than on the calling thread. onCreate builds a spinner ProgressDialog and a
 * PrepaidHandler in package-visible fields before the first load. The web and chrome clients, the
 * loader thread and the handler each receive this activity.
 */
package com.allavel.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;

public class PrepaidActivity extends Activity {

	WebView webView;
	
	ProgressDialog progressDialog;
	Handler handler;
	
	public final void loadUrl(WebView web1,String url){
		
		new LoadUrlThread(this, web1, url).start();
	}
	
	 @Override
     protected void onCreate(Bundle icicle) {
         super.onCreate(icicle);
         setContentView(LayoutIds.prepaid_activity);
         // The dialog and handler are built before loadUrl is called, so they already exist when
         // LoadUrlThread starts.
         progressDialog = new ProgressDialog(this);
         progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         progressDialog.setMessage("数据载入中，请稍候！");
         handler = new PrepaidHandler(this);
        
       
         webView = (WebView) findViewById(ResourceIds.prepaid_webview);
         		
         webView.getSettings().setJavaScriptEnabled(true);
         
         webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
         
         webView.setWebViewClient(new PrepaidWebViewClient(this));
         
         webView.setWebChromeClient(new PrepaidChromeClient(this));
         
         loadUrl(webView, "http://w.videoportal.example/taobao/tb.jsp");
     	 
     	Button retButton = (Button) findViewById(ResourceIds.back_button);
         
         // The back button comes from the layout and may be absent, so the close listener is
         // attached only when it is found.
         if(retButton != null ) {
        	 
        	 retButton.setOnClickListener(new FinishClickListener2(this));
        	 
         }
         
     }
}
