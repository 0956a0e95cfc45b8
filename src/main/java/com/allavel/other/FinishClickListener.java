/*
 * Finishes the about activity when the attached view is clicked, as BackClickListener does.
 */
package com.allavel.other;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final KSAboutActivity activity;

	FinishClickListener(KSAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
