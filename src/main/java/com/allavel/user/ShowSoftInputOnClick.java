/*
 * Asks the input method manager, looked up by the service name "input_method", to show the soft
 * keyboard for the clicked view, with no flags.
 */
package com.allavel.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputOnClick implements View.OnClickListener {
	final UserLoginActivity activity;

	ShowSoftInputOnClick(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	final public void onClick(View v) {
		((InputMethodManager) activity.getSystemService("input_method"))
				.showSoftInput(v, 0);
	}
}
