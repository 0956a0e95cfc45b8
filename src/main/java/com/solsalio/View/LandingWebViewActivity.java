/*
 * Shows a landing page in a WebView. onCreate reads the "url" extra. If it is non-null, onCreate
 * starts a spinning loading image, attaches clients that report progress and errors, loads the
 * page and wires the back button. hideProgressBar is shared by the animation listener and the
 * chrome client, so whichever comes first, the end of the animation or 100% progress, hides the
 * image. A second call has no further effect.
 */
package com.solsalio.View;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.solsalio.b.ExchangeConfig;
import com.solsalio.b.ResourceUtil;

/**
 * 落地页面展示
 *
 */
public class LandingWebViewActivity extends Activity  {

	Animation loadingAnimation;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId("exchange_webview_landing_page"));
        
        String url= this.getIntent().getExtras().getString("url");
        Log.i(ExchangeConfig.LOG_TAG, url);
        // With no URL, only the layout is shown: no page loads, and the back button gets no
        // listener.
        if(url!=null){
        	ImageView iv_progress= (ImageView) this.findViewById(ResourceUtil.getId("exchange_pb"));
        	
        	iv_progress.setBackgroundResource(ResourceUtil.getDrawableId("exchange_loading"));
    		iv_progress.setVisibility(View.VISIBLE);
    		// The animation is loaded once per activity instance and then reused.
    		if(null==loadingAnimation){
        		loadingAnimation = AnimationUtils.loadAnimation(this, ResourceUtil.getDrawableId("exchange_progressbar"));
    		}
    		LinearInterpolator lin = new LinearInterpolator();
    		loadingAnimation.setInterpolator(lin);
    		loadingAnimation.setAnimationListener(new LoadingAnimationListener(this));
    		
    		iv_progress.startAnimation(loadingAnimation);
    		
        	
        	WebView webView = (WebView)findViewById(ResourceUtil.getId("exchange_webview"));  
            webView.setWebChromeClient(new ProgressWebChromeClient(this));  
            webView.setWebViewClient(new ErrorWebViewClient(this));  //覆写WebViewClient
            webView.loadUrl(url); 
            Button btn= (Button) this.findViewById(ResourceUtil.getId("exchange_back"));
            btn.setOnClickListener(new BackClickListener(this));
        	
        }
    }
    
    /**隐藏缓冲图片*/
    final void hideProgressBar(){
    	ImageView iv_progress= (ImageView) LandingWebViewActivity.this.findViewById(ResourceUtil.getId("exchange_pb"));
    	iv_progress.setVisibility(View.GONE);
    }
}
