/*
 * Dialog button handler that ends the player activity with RESULT_CANCELED, reaching the activity
 * through the error listener that built the dialog.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;

final class ErrorDialogBackListener implements DialogInterface.OnClickListener {

	final ErrorListener2 listener;
	ErrorDialogBackListener(ErrorListener2 l) {
		this.listener = l;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		listener.activity.setResult(Activity.RESULT_CANCELED);
		listener.activity.finish();
	}
}
