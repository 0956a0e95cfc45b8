/*
 * Drives the media controller's timers. Message 1 hides the controller. Message 2 refreshes the
 * info label, buttons and progress, then schedules another message 2, so one message 2 starts an
 * update that repeats about once per second.
 */
package com.allavel.dlna;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final DlnaMediaController controller;

	ProgressHandler(DlnaMediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		int pos;
		switch (msg.what) {
		case 1:
			this.controller.hide();
			break;
		case 2:

			if (this.controller.playerControl.getUpnpService()
					.getPlaylistSize() != 0
					&& this.controller.playerControl.getUpnpService()
							.getCurrentIndex() >= 0) {
				// Shows the one-based item number and the playlist size; for example, index 2 of 5
				// items shows 3 and 5.
				this.controller.infoLabel
						.setText("第"
								+ (this.controller.playerControl
										.getUpnpService().getCurrentIndex() + 1)
								+ "节/"
								+ "共"
								+ this.controller.playerControl
										.getUpnpService().getPlaylistSize()
								+ "节");
			} else {
				this.controller.infoLabel.setText("");
			}
			this.controller.updateButtons();
			pos = this.controller.updateProgress();
			if (!this.controller.isSeeking && this.controller.isShowing
					&& this.controller.playerControl.isTransportPlaying()) {
				msg = obtainMessage(2);
				// Aligns the next tick to the next whole second of playback; a returned position
				// of 12345 gives a delay of 1000 - 345 = 655.
				sendMessageDelayed(msg, 1000 - pos % 1000);
			} else {
				msg = obtainMessage(2);
				sendMessageDelayed(msg, 1000);
			}
			break;
		}
	}
}
