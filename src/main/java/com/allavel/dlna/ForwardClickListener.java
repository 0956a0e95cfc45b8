/*
 * Seeks 15000 ms past the current position (60000 becomes 75000), refreshes the progress, sets the
 * info label to a fixed status text and shows the controller.
 */
package com.allavel.dlna;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final DlnaMediaController controller;

	ForwardClickListener(DlnaMediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		int pos = this.controller.playerControl.getCurrentPosition();
		pos += 15000;
		this.controller.playerControl.seekTo(pos);
		this.controller.updateProgress();
		this.controller.infoLabel.setText("等待中");
		this.controller.show();
	}
}
