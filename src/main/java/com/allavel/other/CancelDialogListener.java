/*
 * Dialog button handler that cancels the dialog it was clicked in; CheckInManager uses it as the
 * login prompt's back button.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final CheckInManager owner;

	CancelDialogListener(CheckInManager checkInManager) {
		owner = checkInManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}    
}
