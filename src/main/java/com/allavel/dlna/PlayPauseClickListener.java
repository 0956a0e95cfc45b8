package com.allavel.dlna;

import android.view.View;

// This part of the mediaController is used when users click the
// play/pause button.
final class PlayPauseClickListener implements View.OnClickListener {
	final DlnaMediaController controller;

	PlayPauseClickListener(DlnaMediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// Calling show() after the toggle keeps the controls visible.
		DlnaMediaController.togglePlayPause(this.controller);
		this.controller.show();
	}

}
