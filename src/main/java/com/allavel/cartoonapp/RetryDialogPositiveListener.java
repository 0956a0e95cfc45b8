/*
 * Retry button of the LoadFailureDialogCallback dialog; it calls showRetryDialog on
 * MovieAssetActivity, reached as owner.owner.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class RetryDialogPositiveListener
		implements
			DialogInterface.OnClickListener {

	final LoadFailureDialogCallback owner;

	RetryDialogPositiveListener(LoadFailureDialogCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		owner.owner.showRetryDialog();
	}
}
