/*
 * Offers email completions while the user types. Each text change builds a new adapter that joins
 * the typed text with every suffix in EmailAutoComplete.suffixes. The adapter is then attached to
 * the AutoCompleteTextView found by viewId.
 */
package com.allavel.user;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.allavel.LayoutIds;

/**
 * <pre>
 * When the email address don't contain @ string and the length >= 2, it will
 * enable the auto complete features for quick typing.
 * </pre>
 */
final class EmailSuggestWatcher implements TextWatcher {

	private final Activity activity;
	private final int viewId;

	EmailSuggestWatcher(Activity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}

	@Override
	public void afterTextChanged(Editable e) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		// indexOf returns -1 when there is no @ and 0 when @ comes first. So "ab" and "@x" get
		// suggestions, but "ab@" does not.
		if (str.length() >= 2 && str.indexOf("@") <= 0) {

			String[] array = new String[EmailAutoComplete.suffixes.length];
			for (int i = 0; i < array.length; i++) {
				array[i] = str + EmailAutoComplete.suffixes[i];
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					LayoutIds.email_suggestion_item, array);

			AutoCompleteTextView auto_email = (AutoCompleteTextView) activity
					.findViewById(viewId);
			// A threshold of 1 lets the dropdown appear after a single character.
			auto_email.setThreshold(1);
			auto_email.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
}
