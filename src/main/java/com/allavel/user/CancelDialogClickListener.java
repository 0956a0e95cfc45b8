/*
 * Cancel handler for the credentials dialog that does nothing, so pressing the button only closes
 * the dialog.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final BindWeiboClickListener owner;
	
	CancelDialogClickListener(BindWeiboClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
