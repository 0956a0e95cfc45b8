/*
 * Click handler that asks the system input method manager to show the soft keyboard for the
 * clicked view, with no flags, reaching the service through the login activity.
 */
package com.allavel.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardClickListener2 implements
		View.OnClickListener {
	
	final NewUserLoginActivity activity;
	
	ShowKeyboardClickListener2(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager inputManager;
		inputManager = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(v, 0);
	}
}
