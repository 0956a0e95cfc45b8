/*
 * Dialog button listener storing the UpdateHandler from its constructor; onClick has an empty
 * body, so clicks change no state.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;
	IgnoreClickListener(UpdateHandler handler) {
		this.handler = handler;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
	}
}
