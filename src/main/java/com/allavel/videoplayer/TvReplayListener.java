/*
 * Dialog button handler that replays the current episode by asking the host's activity to play the
 * episode at its currentIndex again.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class TvReplayListener implements
		android.content.DialogInterface.OnClickListener {
	final ThirdPartyPlayerHost owner;

	TvReplayListener(ThirdPartyPlayerHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 重播
		this.owner.activity.playEpisode(this.owner.activity.currentIndex);
	}
}
