/*
 * Click listener that finishes its KSHelpTabActivity, whatever view was clicked.
 */
package com.allavel.other;

import android.view.View;

final class TabFinishListener implements View.OnClickListener {
	
	TabFinishListener(KSHelpTabActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
	
	private final KSHelpTabActivity activity;
}
