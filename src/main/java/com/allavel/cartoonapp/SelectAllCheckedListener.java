package com.allavel.cartoonapp;

import android.widget.CompoundButton;
import android.widget.CheckBox;

import com.allavel.common.Asset;

/**
 * Selects every favourite for deletion, or none.
 */
final class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MyViewsActivity activity;

	SelectAllCheckedListener(MyViewsActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.selectedItems.clear();
		if (checked && activity.favorites != null) {
			for (int i = 0; i < activity.favorites.size(); i++) {
				Asset asset = (Asset) activity.favorites.get(i);
				activity.selectedItems.put(String.valueOf(asset.getAssetId()), asset);
			}
		}
		for (int i = 0; i < activity.checkBoxes.size(); i++) {
			((CheckBox) activity.checkBoxes.get(i)).setChecked(checked);
		}
		activity.findViewById(R.id.deleteFavoritesButton).setEnabled(activity.selectedItems.size() > 0);
	}
}
