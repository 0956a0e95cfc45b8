/*
 * Close-button handler that stops the tick timer and finishes the full-screen activity through
 * stopAndFinish.
 */
package com.valronor.adsdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private ADFSView activity;

	CloseClickListener(ADFSView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.stopAndFinish();
	}
}
