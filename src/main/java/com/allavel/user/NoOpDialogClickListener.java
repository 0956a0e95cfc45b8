/*
 * Dialog button handler for UserForVideoActivity that ignores the click and leaves the dialog to
 * close by itself.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final UserForVideoActivity activity;
	
	NoOpDialogClickListener(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {}
}
