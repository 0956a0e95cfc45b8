/*
 * Dialog button listener that keeps the UpdateHandler passed to its constructor; a click runs no
 * code.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;
	DismissClickListener(UpdateHandler handler) {
		this.handler = handler;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
	}
}
