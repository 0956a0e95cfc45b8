/*
 * Finishes the list activity when the list screen's back button is clicked; presenter.context must
 * be an Activity.
 */
package com.solsalio.View;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener{
	
	private final CurtainPresenter presenter;
	
	FinishClickListener(CurtainPresenter presenter){
		this.presenter= presenter;
	}
	
	@Override  
    public final void onClick(View v) {
		((Activity) presenter.context).finish();
	}
	
}
