/*
 * Runnable that writes the seconds left, duration minus elapsed, into the owner's countdown text;
 * 15 and 3 show "12".
 */
package com.solretix.android.banner.ads;

final class CountdownTask implements Runnable {
	final CountdownTask2 owner;

	CountdownTask(CountdownTask2 owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.owner.countdownText.setText(Integer.toString(this.owner.durationSeconds
				- this.owner.elapsedSeconds));
	}
}
