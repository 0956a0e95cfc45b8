/*
 * Click listener that finishes its KSHelpActivity, whatever view was clicked.
 */
package com.allavel.other;

import android.view.View;

final class HelpFinishListener implements View.OnClickListener {
	
	HelpFinishListener(KSHelpActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
	
	private final KSHelpActivity activity;
}
