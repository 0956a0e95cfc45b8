/*
 * Error-dialog button handler that retries playback by calling playEpisode with the activity's
 * current index, left unchanged, through the owning error listener.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ErrorDialogRetryListener implements DialogInterface.OnClickListener {

	final ErrorListener2 listener;
	ErrorDialogRetryListener(ErrorListener2 l) {
		this.listener = l;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		listener.activity.playEpisode(listener.activity.currentIndex);
	}
}
