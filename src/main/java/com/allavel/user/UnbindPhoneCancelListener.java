/*
 * Negative button of the phone unbind confirmation; it is empty, since AlertDialog dismisses
 * itself and the phone stays bound.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class UnbindPhoneCancelListener
		implements DialogInterface.OnClickListener {
	final PhoneBindClickListener owner;

	UnbindPhoneCancelListener(PhoneBindClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
