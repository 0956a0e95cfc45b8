/*
 * Delayed UI timer for the activity's vertical seek bar, running on the Looper of the thread that
 * creates it. Each schedule method first drops any pending message of its kind, so only the latest
 * request counts. A scroll message shifts the bar and then queues a hide 800 ms later.
 */
package com.allavel.common.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SeekBarHandler extends Handler {

	final CommonSeekBarListActivity activity;
	
	SeekBarHandler(CommonSeekBarListActivity activity) {
		this.activity = activity;
	}

	static final byte ENABLE_SEEKBAR = 1;

	static final byte AUTO_SCROLL_SEEKBAR = 0;
	
	static final byte AUTO_HIDE = 2;
	

	public final void scheduleEnable() {
		this.removeMessages(ENABLE_SEEKBAR);
		this.sendMessageDelayed(this.obtainMessage(ENABLE_SEEKBAR), 800);
	}
	
	public final void scheduleScroll(long delay) {
		this.removeMessages(AUTO_SCROLL_SEEKBAR);
		this.sendMessageDelayed(this.obtainMessage(AUTO_SCROLL_SEEKBAR), delay);
	}

	public final void scheduleHide(long delay) {
		this.removeMessages(AUTO_HIDE);
		this.sendMessageDelayed(this.obtainMessage(AUTO_HIDE), delay);
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case AUTO_SCROLL_SEEKBAR:
			if (this.activity.verticalSeekBar != null && this.activity.verticalSeekBar.getVisibility() == View.VISIBLE) {
				// Moves the bar's left edge 60 pixels right while its right and bottom edges stay,
				// then the hide is queued.
				this.activity.verticalSeekBar.layout(this.activity.verticalSeekBar.getLeft()+60, this.activity.verticalSeekBar.getTop(),
						this.activity.verticalSeekBar.getLeft() + Math.abs(this.activity.verticalSeekBar.getWidth()), 
						this.activity.verticalSeekBar.getTop() + Math.abs(this.activity.verticalSeekBar.getHeight()));				
			}
			this.scheduleHide(800);
			break;
		case ENABLE_SEEKBAR:
			// Re-enables the bar 800 ms after scheduleEnable, and only if it is currently
			// disabled.
			if (this.activity.verticalSeekBar != null && !this.activity.verticalSeekBar.isEnabled()) {
				this.activity.verticalSeekBar.setEnabled(true);
			}
			break;
		case AUTO_HIDE:
			if (this.activity.verticalSeekBar != null && this.activity.verticalSeekBar.getVisibility() == View.VISIBLE) {
				this.activity.verticalSeekBar.setVisibility(View.GONE);
			}
			break;
		}
	}

}
