/*
 * Finishes UserForVideoActivity when the view is clicked; no confirmation or state saving happens
 * first.
 */
package com.allavel.user;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
	final UserForVideoActivity activity;
	
	FinishClickListener2(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
