/*
 * Negative button of the username and password dialog; it does nothing, since AlertDialog
 * dismisses itself after any button click.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class BindAccountCancelListener
		implements DialogInterface.OnClickListener {
	final ShareBindClickListener owner;

	BindAccountCancelListener(ShareBindClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
