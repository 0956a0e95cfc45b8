/*
 * Dialog button listener with an empty onClick, so pressing the button just closes the dialog.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	final ShareChannelListener owner;

	NoOpClickListener(ShareChannelListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
