/*
 * Shows items as a list dialog titled search_tip1. SearchItemClickListener reads tagList at the
 * picked index, so items and tagList must be in the same order.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.view.View;

final class ShowItemsDialogListener implements View.OnClickListener {

	final MovieAssetActivity owner;
	private final CharSequence[] items;

	ShowItemsDialogListener(final MovieAssetActivity owner,
			CharSequence[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog tagsDialog = new AlertDialog.Builder(owner.activityContext)
				.setTitle(owner.getString(R.string.search_tip1))
				.setItems(items, new SearchItemClickListener(this)).create();

		tagsDialog.show();
	}
}
