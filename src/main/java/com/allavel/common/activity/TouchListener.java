/*
 * Touch listener on the list that records whether the finger is moving down from where it touched,
 * for ScrollListener's previous-page check, and on release schedules the seek bars to hide after 3
 * seconds.
 */
package com.allavel.common.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {

	final CommonSeekBarListActivity activity;

	TouchListener(CommonSeekBarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchStartY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			activity.scrolledDown = event.getY() - activity.touchStartY > 0 ? true
					: false;
			break;
		case MotionEvent.ACTION_UP:
			activity.scrolledDown = event.getY() - activity.touchStartY > 0 ? true
					: false;
			activity.autoHideTimer.scheduleHide(3000);
			activity.autoHideTimer.scheduleEnable();
			break;
		}
		// Returning false leaves the event to the list, so it still scrolls.
		return false;
	}
	
}
