/*
 * Opens the date picker through EditUserActivity.showDatePicker, passing the activity for both
 * parameters; it submits nothing itself.
 */
package com.allavel.user;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

	final EditUserActivity activity;

	SubmitClickListener(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditUserActivity.showDatePicker(activity, activity);
	}

}
