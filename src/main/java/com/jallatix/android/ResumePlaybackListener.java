/*
 * Handles the dialog's negative button the same way as a cancel. It dismisses the dialog, seeks
 * back to the position saved when Back was pressed, refocuses and plays the video, and clears
 * dialogShowing.
 */
package com.jallatix.android;

import android.content.DialogInterface;

final class ResumePlaybackListener implements DialogInterface.OnClickListener {
	private JallaTixActivity activity;

	ResumePlaybackListener(JallaTixActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.videoView.seekTo(activity.seekTime);
		activity.videoView.requestFocus();
		activity.videoView.start();
		activity.dialogShowing = false;
	}
}
