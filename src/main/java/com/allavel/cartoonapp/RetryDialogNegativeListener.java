/*
 * Quit button of the LoadFailureDialogCallback dialog; it finishes MovieAssetActivity, reached as
 * owner.owner.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class RetryDialogNegativeListener
		implements
			DialogInterface.OnClickListener {

	final LoadFailureDialogCallback owner;

	RetryDialogNegativeListener(LoadFailureDialogCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		owner.owner.finish();
	}
}
