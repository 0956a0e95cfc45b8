/*
 * Click listener that finishes the ModifyUserActivity it was built with, closing that screen.
 */
package com.allavel.user;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

	final ModifyUserActivity activity;

	CloseClickListener2(ModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
