/*
 * Handles the vertical seek bar, whose position counts pages down from maxPage. Releasing loads
 * the chosen page and schedules a scroll after 3 seconds.
 */
package com.allavel.common.activity;

import android.os.Message;
import android.view.View;

import com.allavel.common.VerticalSeekBar;
import com.allavel.common.VerticalSeekBarListener;

final class VerticalSeekBarHandler implements VerticalSeekBarListener {

	final CommonSeekBarListActivity activity;
	
	VerticalSeekBarHandler(CommonSeekBarListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStartTrackingTouch() {
		activity.tracking = false;
	}

	@Override
	public final void onProgressChanged(VerticalSeekBar vSeekBar, int progress) {
		// The position maxPage is lowered to maxPage-1 so the page computed below is at least 1.
		if(progress==activity.maxPage) {
			progress = activity.maxPage-1;
		}
		vSeekBar.setProgress(progress);
		if (!activity.isLoading) {
			// The page is maxPage minus the position; with maxPage 10, position 0 gives page 10
			// and position 9 gives page 1.
			activity.currentPage = activity.maxPage - progress;
			Message.obtain(activity.progressHandler).sendToTarget();
		}
		if (vSeekBar != null && vSeekBar.getVisibility() == View.GONE && activity.maxPage > activity.pageThreshold)
			vSeekBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onStopTrackingTouch() {
		if (!activity.isLoading) {
			activity.loadPageAsync(0);
		}
		activity.autoHideTimer.scheduleScroll(3000);
	}

}
