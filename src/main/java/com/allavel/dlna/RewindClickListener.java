/*
 * Seeks 5000 ms before the current position (20000 becomes 15000), refreshes the progress, sets
 * the info label to a fixed status text and shows the controller.
 */
package com.allavel.dlna;

import android.view.View;

final class RewindClickListener implements View.OnClickListener {
	final DlnaMediaController controller;

	RewindClickListener(DlnaMediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		int pos = this.controller.playerControl.getCurrentPosition();
		pos -= 5000;
		this.controller.playerControl.seekTo(pos);
		this.controller.updateProgress();
		this.controller.infoLabel.setText("等待中");
		this.controller.show();
	}
}
