/*
 * Handles the horizontal seek bar. Dragging sets currentPage to the bar's position and posts a
 * page-change message; releasing loads that page and schedules the bars to hide after 3 seconds.
 */
package com.allavel.common.activity;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.allavel.common.Logger;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final CommonSeekBarListActivity activity;

	SeekBarListener(CommonSeekBarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar != null && seekBar.getVisibility() == View.GONE && activity.maxPage > activity.pageThreshold)
			seekBar.setVisibility(View.VISIBLE);
		Logger.verbose(CommonSeekBarListActivity.TAG, progress + "@@@@@@@@@" + seekBar.getMax());
		// Position 0 is raised to 1 because pages start at 1; setProgress writes the value back to
		// the bar.
		if(progress ==0){
			progress = 1;// 进度条最小值设为1
		}
		seekBar.setProgress(progress);
		
		// During a load the bar still moves, but currentPage is left to LoadPageTask.
		if (!activity.isLoading) {
			activity.currentPage = progress;
			Message.obtain(activity.progressHandler).sendToTarget();
		}
		if (seekBar != null && seekBar.getVisibility() == View.GONE && activity.maxPage > activity.pageThreshold)
			seekBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		activity.tracking = false;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (!activity.isLoading) {
			// Status 0 jumps to the currentPage chosen by the drag.
			activity.loadPageAsync(0);
		}
		activity.autoHideTimer.scheduleHide(3000);
	}
	
}
