/*
 * Handles the cancel button of the login prompt. It does nothing, so the alert simply closes.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnClickListener {
	final LoginClickListener parent;

	LoginCancelListener(LoginClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
