package com.allavel.videoplayer;

import android.content.DialogInterface;

/**
 * Declining to fetch the expired sections again closes the player.
 */
final class ValidityCancelListener implements DialogInterface.OnClickListener {
	final ThirdPartyVideoPlayerActivity activity;

	ValidityCancelListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finished = true;
		activity.finish();
	}
}
