/*
 * Keeps UserRegBindActivity.agreed in step with the agreement checkbox, which BindButtonListener
 * reads before binding, and logs each new state.
 */
package com.allavel.user;

import android.util.Log;
import android.widget.CompoundButton;

final class BindCheckboxListener implements CompoundButton.OnCheckedChangeListener {
	final UserRegBindActivity activity;

	BindCheckboxListener(UserRegBindActivity userRegBindActivity) {
		activity = userRegBindActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btnagree,
			boolean arg1) {
		activity.agreed = arg1;
		Log.v(activity.logTag, (new StringBuilder()).append("CheckBox ")
				.append(activity.agreed).toString());
		// Runs on every change, whether the box was checked or unchecked.
		activity.showDialog(1);
	}
}
