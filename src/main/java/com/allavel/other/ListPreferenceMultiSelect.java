package com.allavel.other;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

/**
 * A list preference where several entries can be chosen; the value is the chosen entry values
 * joined by commas.
 */
public class ListPreferenceMultiSelect extends ListPreference {
	boolean[] checkedStates;

	public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] values = getEntryValues();
		List chosen = Arrays.asList(getValue() == null ? new String[0] : getValue().split(","));
		checkedStates = new boolean[values.length];
		for (int i = 0; i < values.length; i++)
			checkedStates[i] = chosen.contains(values[i].toString());
		builder.setMultiChoiceItems(getEntries(), checkedStates, new ListPreferenceMultiSelectListener(this));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (!positiveResult || checkedStates == null)
			return;
		CharSequence[] values = getEntryValues();
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < values.length; i++)
			if (checkedStates[i])
				value.append(value.length() > 0 ? "," : "").append(values[i]);
		if (callChangeListener(value.toString()))
			setValue(value.toString());
	}
}
