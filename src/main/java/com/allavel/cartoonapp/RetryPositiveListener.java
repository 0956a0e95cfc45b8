/*
 * Retry button of the dialog AssetLoadedCallback shows when no asset loaded; it calls
 * showRetryDialog on the activity.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class RetryPositiveListener implements DialogInterface.OnClickListener {

	final AssetLoadedCallback owner;

	RetryPositiveListener(AssetLoadedCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {

		owner.owner.showRetryDialog();
	}
}
