/*
 * Click handler that asks the controller's player control to advance to the next playlist item.
 */
package com.allavel.dlna;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
	final DlnaMediaController controller;

	NextClickListener(DlnaMediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		this.controller.playerControl.playNext();
	}
}
