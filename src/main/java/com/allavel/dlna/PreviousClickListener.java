/*
 * Click handler that asks the controller's player control to go back to the previous playlist
 * item.
 */
package com.allavel.dlna;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
	final DlnaMediaController controller;
	
	PreviousClickListener(DlnaMediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		this.controller.playerControl.playPrevious();
	}
}
