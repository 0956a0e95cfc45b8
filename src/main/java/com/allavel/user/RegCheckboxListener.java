/*
 * Mirrors the agreement checkbox into UserRegActivity.agreed, which RegisterButtonListener checks
 * first. It logs the value and shows dialog 1 on each change, checked or not.
 */
package com.allavel.user;

import android.util.Log;
import android.widget.CompoundButton;

final class RegCheckboxListener implements CompoundButton.OnCheckedChangeListener {
	final UserRegActivity activity;

	RegCheckboxListener(UserRegActivity userRegActivity) {
		activity = userRegActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean flag) {
		activity.agreed = flag;
		Log.v(activity.logTag, (new StringBuilder()).append("CheckBox ")
				.append(activity.agreed).toString());
		activity.showDialog(1);
	}
}
