/*
 * Dialog button handler that dismisses the clicked dialog, whatever button index is passed.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	
	final CheckInActivity activity;
	
	DismissDialogClickListener(CheckInActivity activity){
		this.activity=activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
