/*
 * Hides the landing page's loading image when its animation ends; the start and repeat callbacks
 * do nothing.
 */
package com.solsalio.View;

import android.view.animation.Animation;

final class LoadingAnimationListener implements Animation.AnimationListener{
	final LandingWebViewActivity activity;
	LoadingAnimationListener(LandingWebViewActivity activity){
		this.activity= activity;
	}
	
	@Override  
    public final void onAnimationStart(Animation animation) {
		
	}
	
	@Override  
    public final void onAnimationEnd(Animation animation){  
    	activity.hideProgressBar();
	}
	
	@Override  
	public final void onAnimationRepeat(Animation animation) {
		
	}
}
