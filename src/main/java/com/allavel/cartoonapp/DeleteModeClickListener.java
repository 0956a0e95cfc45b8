package com.allavel.cartoonapp;

import android.view.View;

/**
 * Enters delete mode: check boxes, select-all and the delete buttons show.
 */
final class DeleteModeClickListener implements View.OnClickListener {
	final MyViewsActivity activity;

	DeleteModeClickListener(MyViewsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.mode = "del";
		activity.selectedItems.clear();
		activity.setEditViewsVisibility(View.VISIBLE);
	}
}
