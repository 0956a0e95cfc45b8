/*
 * Ticks on each run of the overlay's timer. While the duration is positive, it posts a
 * CountdownTask to the overlay each time and cancels itself and dismisses the overlay on the last
 * tick. With 5 seconds, the runs at elapsed 0 to 4 all post, and the run at 4 also dismisses.
 */
package com.solretix.android.banner.ads;

import java.util.TimerTask;

final class CountdownTask2 extends TimerTask {
	final AdOverlayView owner;
	int elapsedSeconds = 0;
	int durationSeconds;

	CountdownTask2(AdOverlayView owner, int durationSeconds) {
		this.owner = owner;
		this.durationSeconds = durationSeconds;
	}

	@Override
	public final void run() {
		if (durationSeconds > 0) {
			owner.post(new CountdownTask(this));
			if (elapsedSeconds >= this.durationSeconds - 1) {
				cancel();
				owner.dismiss();
			}
		}
		elapsedSeconds++;
	}
}
