/*
 * Asks the input method service, looked up through the owner activity, to show the soft keyboard
 * for the clicked view, with no flags.
 */
package com.allavel.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardClickListener implements View.OnClickListener {
	final NewUserLoginActivity owner;

	ShowKeyboardClickListener(NewUserLoginActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View view) {
		((InputMethodManager) owner.getSystemService("input_method"))
				.showSoftInput(view, 0);
	}
}
