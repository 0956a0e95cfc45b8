/*
 * Positive-button listener of the notice dialog; a click runs no code of its own, and AlertDialog
 * dismisses the dialog after any button click.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class AcknowledgeClickListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;
	AcknowledgeClickListener(UpdateHandler handler) {
		this.handler = handler;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
	}
}
