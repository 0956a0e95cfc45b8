/*
 * Click listener that closes the feedback screen by finishing its KSUserOpinionFeedActivity,
 * whatever view was clicked.
 */
package com.allavel.other;

import android.view.View;

final class FeedbackFinishListener implements View.OnClickListener {
	
	FeedbackFinishListener(KSUserOpinionFeedActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
	
	private final KSUserOpinionFeedActivity activity;
}
