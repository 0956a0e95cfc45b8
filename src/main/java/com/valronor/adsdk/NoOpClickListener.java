/*
 * Ignores the click, for dialog buttons that need a listener but no action.
 */
package com.valronor.adsdk;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialog, int which) {
	}
}
