/*
 * Click handler that asks its media controller to toggle its own visibility on every click.
 */
package com.allavel.dlna;

import android.view.View;

final class ControlVisibilityClickListener implements View.OnClickListener {
	final DlnaMediaController controller;

	ControlVisibilityClickListener(DlnaMediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		this.controller.toggleVisibility();
	}
}
