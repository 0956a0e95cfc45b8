/*
 * Click listener that finishes EditUserActivity, closing it without submitting anything.
 */
package com.allavel.user;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {

	final EditUserActivity activity;

	CancelClickListener2(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
