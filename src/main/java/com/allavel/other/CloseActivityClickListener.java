/*
 * Click listener that closes the check-in activity by calling finish on it.
 */
package com.allavel.other;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {
	final CheckInActivity activity;
	
	CloseActivityClickListener(CheckInActivity activity){
		this.activity=activity;
	}
	
	public void onClick(View v) {
		activity.finish();

	}
}
