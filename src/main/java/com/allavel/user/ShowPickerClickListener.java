/*
 * Opens the birthday date picker by calling showDatePicker on UserInfoSupActivity, passing that
 * same activity.
 */
package com.allavel.user;

import android.view.View;

final class ShowPickerClickListener implements View.OnClickListener {
	
	final UserInfoSupActivity activity;
	
	ShowPickerClickListener(UserInfoSupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDatePicker(this.activity);
	}
}
