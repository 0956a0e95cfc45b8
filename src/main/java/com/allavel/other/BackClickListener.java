/*
 * Closes the about activity when the attached view is clicked.
 */
package com.allavel.other;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	final KSAboutActivity activity;

	BackClickListener(KSAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
