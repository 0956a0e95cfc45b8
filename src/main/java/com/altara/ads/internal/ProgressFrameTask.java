/*
 * Runs on the view's handler thread: it marks the dot at the current progress index as checked and
 * advances progress, which ends ProgressAnimationTask's loop at 9.
 */
package com.altara.ads.internal;

import android.widget.ImageView;

final class ProgressFrameTask implements Runnable {
	ProgressFrameTask(ProgressAnimationTask task) {
		this.task = task;
	}

	@Override
	public final void run() {

		ImageView dot = task.view.dotViews[task.view.progress];
		dot.setImageBitmap(MyProgressBarView.getCheckedBitmap());
		task.view.progress++;
	}

	final ProgressAnimationTask task;
}
