package com.jallatix.android;

/**
 * Ties an ad video view to the activity that plays it; the activity clears it in onDestroy.
 */
final class VideoCallback {
	final JallaTixActivity activity;

	VideoCallback(JallaTixActivity activity) {
		this.activity = activity;
	}
}
