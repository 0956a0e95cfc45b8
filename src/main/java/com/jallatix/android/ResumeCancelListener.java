/*
 * Runs when the confirm dialog is cancelled. It dismisses the dialog, resumes the video from the
 * saved seekTime, and clears dialogShowing so onResume may restart playback again.
 */
package com.jallatix.android;

import android.content.DialogInterface;

final class ResumeCancelListener implements DialogInterface.OnCancelListener {
	private JallaTixActivity activity;

	ResumeCancelListener(JallaTixActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.videoView.seekTo(activity.seekTime);
		activity.videoView.requestFocus();
		activity.videoView.start();
		activity.dialogShowing = false;
	}
}
