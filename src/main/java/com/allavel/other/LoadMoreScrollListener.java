/*
 * Scroll listener that asks the activity for another page when the visible items end one before
 * the last item.
 */
package com.allavel.other;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	boolean loadingMore;
	final CheckInActivity activity;
	
	
	LoadMoreScrollListener(CheckInActivity activity){
		this.activity=activity;
		this.loadingMore = false;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 10 items visible from position 10 out of 21 gives 10 + 10 = 20 = 21 - 1, so one
		// load starts; any other position resets the flag.
		if(firstVisibleItem + visibleItemCount == totalItemCount-1 && !loadingMore ) {
			loadingMore = true;
			activity.loadComments(false,activity.hostActivity);
		}
		else {
			loadingMore = false;
		}
	}
}
