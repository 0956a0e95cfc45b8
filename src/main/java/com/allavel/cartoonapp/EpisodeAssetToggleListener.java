/*
 * Click handler that opens the episode action dialog by calling showActionDialog(true) on the
 * activity.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class EpisodeAssetToggleListener implements View.OnClickListener{
	final EpisodeAssetActivity activity;

	EpisodeAssetToggleListener(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showActionDialog(true);
	}
}
