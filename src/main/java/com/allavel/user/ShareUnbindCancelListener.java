/*
 * Negative button of the unbind confirmation; it is empty because AlertDialog dismisses itself
 * after a click, which leaves the binding unchanged.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ShareUnbindCancelListener implements DialogInterface.OnClickListener {
	final ShareBindClickListener owner;

	ShareUnbindCancelListener(ShareBindClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
