/*
 * Finishes the bind-phone screen when the close button is clicked, which has the same effect as
 * the back button.
 */
package com.allavel.user.sms;

import android.view.View;

/**
 * 关闭按钮监听
 */
final class CloseClickListener implements View.OnClickListener {
	final BindSmsActivity activity;

	CloseClickListener(BindSmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		this.activity.finish();
	}
}
