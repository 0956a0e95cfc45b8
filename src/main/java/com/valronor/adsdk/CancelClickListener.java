/*
 * Negative-button handler that does nothing; the dialog still closes on its own.
 */
package com.valronor.adsdk;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
