/*
 * Error-dialog button handler that closes the player by setting RESULT_CANCELED on the activity
 * held by its error listener and then finishing it.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;

final class ErrorDialogExitListener implements DialogInterface.OnClickListener {

	final ErrorListener2 listener;
	ErrorDialogExitListener(ErrorListener2 l) {
		this.listener = l;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		listener.activity.setResult(Activity.RESULT_CANCELED);
		listener.activity.finish();
	}
}
