/*
 * Handles the dialog's positive button: it stops the video, clears its focus and finishes the
 * activity. The countdown timer is then cancelled in onDestroy.
 */
package com.jallatix.android;

import android.content.DialogInterface;

final class StopPlaybackListener implements DialogInterface.OnClickListener {
	private JallaTixActivity activity;

	StopPlaybackListener(JallaTixActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.videoView.stopPlayback();
		activity.videoView.clearFocus();
		activity.finish();
	}
}
