/*
 * Closes the landing web page activity when its back button is clicked.
 */
package com.solsalio.View;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final LandingWebViewActivity activity;
	BackClickListener(LandingWebViewActivity activity){
		this.activity= activity;
	}
	
	@Override  
    public final void onClick(View v) {
		activity.finish();
	}
	
}
