/*
 * Click handler that finishes the NewUserLoginActivity it was built with, closing that screen on
 * any tap of the attached view.
 */
package com.allavel.user;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	CloseActivityListener(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
