package com.allavel.user.sms;

import android.view.View;

/**
 * Leaves the bind-success screen.
 */
final class ConfirmClickListener implements View.OnClickListener {
	final BindSmsSuccess activity;

	ConfirmClickListener(BindSmsSuccess activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
