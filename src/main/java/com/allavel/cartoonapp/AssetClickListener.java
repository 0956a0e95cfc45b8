package com.allavel.cartoonapp;

import android.view.View;

/**
 * Click handler kept by the detail screen for its asset button; clicks have no effect.
 */
final class AssetClickListener implements View.OnClickListener {
	final AssetActivity activity;

	AssetClickListener(AssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
