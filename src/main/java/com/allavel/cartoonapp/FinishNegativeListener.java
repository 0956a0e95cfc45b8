/*
 * Quit button of the load-error dialog built by AssetLoadedCallback; it finishes
 * MovieAssetActivity, reached as owner.owner.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class FinishNegativeListener implements DialogInterface.OnClickListener {

	final AssetLoadedCallback owner;

	FinishNegativeListener(AssetLoadedCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		owner.owner.finish();
	}
}
