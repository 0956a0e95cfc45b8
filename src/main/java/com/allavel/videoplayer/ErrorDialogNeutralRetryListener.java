/*
 * Replays the current item when its error-dialog button is pressed, by asking the activity held by
 * the error listener to play currentIndex again.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ErrorDialogNeutralRetryListener implements DialogInterface.OnClickListener {

	final ErrorListener2 listener;
	ErrorDialogNeutralRetryListener(ErrorListener2 l) {
		this.listener = l;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		listener.activity.playEpisode(listener.activity.currentIndex);
	}
}
