/*
 * Closes the bind-phone screen when the back button is clicked, by finishing the BindSmsActivity
 * it holds.
 */
package com.allavel.user.sms;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final BindSmsActivity activity;

	BackClickListener(BindSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
