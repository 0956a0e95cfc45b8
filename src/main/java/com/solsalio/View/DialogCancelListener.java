/*
 * Cancels the AlertDialog it was built with when the bound button is clicked.
 */
package com.solsalio.View;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener{
	
	private final AlertDialog dialog;
	
	DialogCancelListener(AlertDialog dialog){
		this.dialog= dialog;
	}
	
	@Override  
    public final void onClick(View v) {
		dialog.cancel();
	}
	
}
