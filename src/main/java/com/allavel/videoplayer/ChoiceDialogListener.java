/*
 * Handles a click in a choice dialog: it closes the dialog, then plays the episode whose index is
 * the position of the clicked item.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	ChoiceDialogListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.debug("DIALOG", "DISMISS");
		dialog.dismiss();
		activity.playEpisode(which);
	}
	
}
