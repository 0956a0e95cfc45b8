/*
 * Negative-button handler for the add-device dialog. It takes no action, so pressing the button
 * only lets the AlertDialog dismiss itself, and nothing is stored.
 */
package com.allavel.CloudShare;

import android.content.DialogInterface;

final class CancelClickListener implements
        DialogInterface.OnClickListener {

	final CloudShareManagerActivity activity;
	CancelClickListener(CloudShareManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
