/*
 * Asks the input method manager to show the soft keyboard for the clicked view in
 * UserLoginActivity, passing 0 so no show flags are set.
 */
package com.allavel.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardClickListener3 implements View.OnClickListener {
	final UserLoginActivity activity;
	
	ShowKeyboardClickListener3(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}
}
