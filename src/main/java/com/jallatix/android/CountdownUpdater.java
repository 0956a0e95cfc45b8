/*
 * Refreshes the countdown label with the whole seconds left, (duration - position) / 1000, clamped
 * at 0. For example, at 12500 ms into a 30000 ms video it shows 17.
 */
package com.jallatix.android;

final class CountdownUpdater implements Runnable {
	private JallaTixActivity activity;

	CountdownUpdater(JallaTixActivity activity){
		this.activity=activity;
	}

	public final void run() {
		if(activity.countdownView!=null){
			int timeRemaining=0;
			// With no video view the label shows 0.
			if(activity.videoView!=null){
				timeRemaining=(activity.videoView.getDuration()-activity.videoView.getCurrentPosition())/1000;
				if(timeRemaining<0) timeRemaining=0;
			}
			activity.countdownView.setText(new StringBuilder(String.valueOf(timeRemaining)).append(" 秒").toString());
		}
	}
}
