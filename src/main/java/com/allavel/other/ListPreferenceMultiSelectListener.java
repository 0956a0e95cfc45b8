/*
 * Copies each checkbox toggle of a multi-select dialog into the picker's checkedStates array at
 * the clicked index, so which must lie within that array.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class ListPreferenceMultiSelectListener implements DialogInterface.OnMultiChoiceClickListener {
	public void onClick(DialogInterface dialog, int which, boolean val) {
		picker.checkedStates[which] = val;
	}
	
	ListPreferenceMultiSelectListener(ListPreferenceMultiSelect picker) {
		this.picker = picker;
	}
	
	private final ListPreferenceMultiSelect picker;
}
