/*
 * Scroll listener that shows the seek bars when the user starts dragging the list and loads the
 * previous page when the top is reached. onScroll records in loadPrev and loadNext whether the top
 * or the bottom of the loaded range is visible, and onScrollStateChanged acts on them when a touch
 * scroll begins.
 */
package com.allavel.common.activity;

import android.view.View;
import android.widget.AbsListView;

import com.allavel.common.Logger;

final class ScrollListener implements AbsListView.OnScrollListener {

	final CommonSeekBarListActivity activity;

	private boolean loadNext;

	private boolean loadPrev;

	ScrollListener(CommonSeekBarListActivity activity) {
		this.activity = activity;
		loadNext = false;
		loadPrev = false;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.verbose(CommonSeekBarListActivity.TAG, "isRefresh=" + activity.isRefreshing + ","
				+ "getListView().getFirstVisiblePosition()="
				+ activity.getListView().getFirstVisiblePosition());

		// While refreshing, any scroll away from the top is reset to position 0.
		if (activity.isRefreshing && activity.getListView().getFirstVisiblePosition() != 0) {
			activity. getListView().setSelection(0);
		}

		// determine whether the previous or the next page should be loaded
		if (totalItemCount > 0) {
			// The top row with earlier pages available sets loadPrev; the bottom row with
			// currentPage below maxPage sets loadNext; any other position clears both. An empty
			// list leaves the flags unchanged.
			if (firstVisibleItem == 0 && !activity.isRefreshing && activity.previousPage > 1)
				loadPrev = true;
			else if (firstVisibleItem + visibleItemCount == totalItemCount && activity.currentPage < activity.maxPage)
				loadNext = true;
			else
				loadNext = loadPrev = false;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.isRefreshing = false;
			// A seek bar is shown only when there are more than pageThreshold pages.
			if (activity.verticalSeekBar != null && activity.verticalSeekBar.getVisibility() == View.GONE && activity.maxPage > activity.pageThreshold)
				activity.verticalSeekBar.setVisibility(View.VISIBLE);
			if (activity.horizontalSeekBar != null && activity.horizontalSeekBar.getVisibility() == View.GONE && activity.maxPage > activity.pageThreshold)
				activity.horizontalSeekBar.setVisibility(View.VISIBLE);
	
			// A downward finger move that leaves the top row visible also requests the previous
			// page, even when onScroll did not flag it.
			if (activity.scrolledDown && view.getFirstVisiblePosition() == 0
					&& activity.previousPage > 1)
				loadPrev = true;
			// A pending next page starts no load here and also blocks the previous-page load; the
			// previous page is loaded only when no load is running.
			if (loadNext && !activity.isLoading) {
				// the next page is not loaded from here
			} else if (loadPrev && !activity.isLoading) {
				activity.loadPageAsync(-1);
			}

			break;
		}
	}

}
