/*
 * Turns seek bar drags into seeks on the player control, reading progress as thousandths of the
 * duration. isSeeking stays true during a user drag, so ProgressHandler uses a fixed 1000 delay
 * instead of aligning ticks. Releasing the bar clears that flag and refreshes the controller.
 */
package com.allavel.dlna;

import android.widget.SeekBar;

// This part of the mediaController is used when users try to handle
// with the seek bar, the progressive bar.
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final DlnaMediaController controller;

	SeekBarListener(DlnaMediaController controller) {
		this.controller = controller;
	}

	/**
	 * Duration read at touch start and on each user change, used only as the scale for the target
	 * position.
	 */
	long lastPosition;

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			this.controller.isSeeking = true;
			this.lastPosition = this.controller.playerControl.getDuration();
			// Multiplying in long before dividing avoids int overflow and keeps precision;
			// duration 200000 and progress 250 give 50000.
			long position = (this.lastPosition * progress / 1000L);
			this.controller.playerControl.seekTo((int) position);
			if (this.controller.positionLabel != null) {
				this.controller.positionLabel.setText(DlnaMediaController.formatTimeFor(this.controller, (int) position));
			}
			this.controller.infoLabel.setText("等待中");

		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		this.lastPosition = this.controller.playerControl.getDuration();

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		this.controller.isSeeking = false;
		this.controller.updateProgress();
		this.controller.updateButtons();
		this.controller.show();
	}

}
