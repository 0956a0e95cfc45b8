package com.allavel.cartoonapp;

import android.view.View;
import android.widget.CheckBox;

/**
 * Leaves delete mode: the selection is dropped and the edit controls hide.
 */
final class ListModeClickListener implements View.OnClickListener {
	final MyViewsActivity activity;

	ListModeClickListener(MyViewsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.mode = "list";
		activity.selectedItems.clear();
		for (int i = 0; i < activity.checkBoxes.size(); i++) {
			((CheckBox) activity.checkBoxes.get(i)).setChecked(false);
		}
		((CheckBox) activity.findViewById(R.id.selectAllCheckBox)).setChecked(false);
		activity.setEditViewsVisibility(View.GONE);
	}
}
