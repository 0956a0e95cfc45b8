/*
 * Applies an asynchronously loaded page to the list activity and then resyncs its paging state and
 * seek bars. The result map carries the page under "result" and a direction under
 * "seekbar_status": -1 prepends, 0 jumps to a page, 1 appends. Afterwards it recomputes the
 * visible item range and page count, updates and shows or hides the seek bars, clears isLoading,
 * sends an empty message to progressHandler and finally calls onPageLoaded.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class PageLoadCallback extends ResultListener {

	final CommonSeekBarListActivity activity;
	
	PageLoadCallback(CommonSeekBarListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(Context context, @SuppressWarnings("rawtypes") Map resultSet) {
		@SuppressWarnings("unchecked")
		PageAdapter adapter = (PageAdapter)this.activity.getListAdapter();
		ItemPage commonResultSet = (ItemPage) resultSet.get("result");
		// The status arrives as a string; a missing or non-numeric value makes parseInt throw
		// before any state is changed.
		switch (Integer.parseInt((String) resultSet.get("seekbar_status"))) {
		// seeking up - get the last page result, then jump to seek position
		case -1:
			if (commonResultSet != null && commonResultSet.getItemCount() > 0) {
				this.activity.progress = commonResultSet.getPageCount();
				// Inserting from the last item down at index 0 keeps the page's own order above
				// the rows already shown.
				for (int i = commonResultSet.getItemCount() - 1; i >= 0; i--)
					adapter.insert(commonResultSet.getItem(i), 0);
				((BaseAdapter) this.activity.getListAdapter()).notifyDataSetChanged();
				// Selecting row pageSize - 1 puts the last prepended row at the top, just above
				// the rows shown before.
				this.activity.getListView().setSelection(this.activity.pageSize - 1);
				commonResultSet.setTotalCount(this.activity.getItemCount());
			}
			break;
		// seeking the page that matches the seekbar
		case 0:
			Logger.verbose("#################", "commonResultSet = " +  commonResultSet);
			
			// A target page inside the loaded window [previousPage, nextPage] only needs a scroll:
			// with previousPage 2, currentPage 4 and pageSize 20 the list jumps to index 40.
			if (this.activity.currentPage >= this.activity.previousPage && this.activity.currentPage <= this.activity.nextPage)
			{
				int scrollToListIndex = (this.activity.currentPage - this.activity.previousPage) * this.activity.pageSize;
				this.activity.getListView().setSelection(scrollToListIndex);
				this.activity.tracking = true;
			} 
			else 
			{
				this.activity.isRefreshing = true;
				this.activity.previousPage = this.activity.currentPage;
				this.activity.nextPage = this.activity.currentPage;
	
				// progress is reset first, so an empty result leaves it at 0 and maxPage becomes
				// 0.
				this.activity.progress = 0;
				
				adapter.clear();
				if (commonResultSet != null && commonResultSet.getItemCount() > 0) {
					this.activity.progress = commonResultSet.getPageCount();
					for (int i = 0; i < commonResultSet.getItemCount(); i++)
						adapter.add(commonResultSet.getItem(i));
				}
				((BaseAdapter) this.activity.getListAdapter()).notifyDataSetChanged();
				this.activity.getListView().requestFocus();
			}
			break;
		// seeking down - get the next page result
		case 1:
			if (commonResultSet != null && commonResultSet.getItemCount() > 0) {
				this.activity.progress = commonResultSet.getPageCount();
				for (int i = 0; i < commonResultSet.getItemCount(); i++) {
					adapter.add(commonResultSet.getItem(i));
				}
				((BaseAdapter) this.activity.getListAdapter()).notifyDataSetChanged();
				commonResultSet.setTotalCount(this.activity.getItemCount());
			}
			break;
		default:
			break;
		}

		this.activity.previousPage = (this.activity.previousPage > this.activity.currentPage)?this.activity.currentPage:this.activity.previousPage;
		
		// Example: previousPage 2, nextPage 3, pageSize 20 and progress 55 give startIndex 21 and
		// endIndex min(60, 55) = 55.
		int startIndex = (this.activity.previousPage-1)*this.activity.pageSize + 1;
		int endIndex = this.activity.nextPage*this.activity.pageSize > this.activity.progress ? this.activity.progress : this.activity.nextPage*this.activity.pageSize; 
		// Ceiling division: progress 45 with pageSize 20 gives (45 + 19) / 20 = 3 pages; a
		// pageSize of 0 would throw here.
		this.activity.maxPage = (this.activity.progress+this.activity.pageSize-1)/this.activity.pageSize;
		if(this.activity.verticalSeekBar != null) {
			this.activity.verticalSeekBar.setMax(this.activity.maxPage);
			// The vertical bar counts down from the top, so maxPage 3 and currentPage 1 set
			// progress 2; the horizontal bar shows page 0 as 1.
			this.activity.verticalSeekBar.setProgress(this.activity.maxPage - this.activity.currentPage);
		}
		if(this.activity.horizontalSeekBar != null) {
			this.activity.horizontalSeekBar.setMax(this.activity.maxPage);
			this.activity.horizontalSeekBar.setProgress(this.activity.currentPage==0?1:this.activity.currentPage);
		}
		this.activity.isLoading = false;

		Message msg = Message.obtain(this.activity.progressHandler);
		msg.sendToTarget();
		// A hidden bar is revealed only when there is more than one page, and the timer's scroll
		// message is scheduled 1000 ms out.
		if (this.activity.verticalSeekBar != null && this.activity.verticalSeekBar.getVisibility() == View.GONE && this.activity.maxPage > 1) {
			this.activity.verticalSeekBar.setVisibility(View.VISIBLE);
			this.activity.autoHideTimer.scheduleScroll(1000);
		}
		if (this.activity.horizontalSeekBar != null && this.activity.horizontalSeekBar.getVisibility() == View.GONE && this.activity.maxPage > 1) {
			this.activity.horizontalSeekBar.setVisibility(View.VISIBLE);
			this.activity.autoHideTimer.scheduleScroll(1000);
		}
		if (this.activity.autoHideTimer != null) {
			this.activity.autoHideTimer.scheduleScroll(1000);
		}
		
		try {
			// If the resource is not an integer, pageThreshold keeps its previous value.
			activity.pageThreshold = Integer.parseInt(activity.getString(StringIds.min_total_seek_page));
		} catch(Exception e) {
			Logger.verbose(CommonSeekBarListActivity.TAG, "min_total_seek_pageis wrong");
		}
		
		// Bars are hidden again when the page count does not exceed the threshold, overriding the
		// reveal above.
		if (this.activity.verticalSeekBar != null && this.activity.verticalSeekBar.getVisibility() == View.VISIBLE &&
				this.activity.maxPage <= this.activity.pageThreshold) {		    
			this.activity.verticalSeekBar.setVisibility(View.GONE);
		}
		
		if (this.activity.horizontalSeekBar != null && this.activity.horizontalSeekBar.getVisibility() == View.VISIBLE &&
				this.activity.maxPage <= this.activity.pageThreshold) {		    
			this.activity.horizontalSeekBar.setVisibility(View.GONE);
		}
							
		try {
			// Exceptions from the activity's hook are printed, so the paging state set above stays
			// in place.
			activity.onPageLoaded(commonResultSet, this.activity.currentPage, startIndex, endIndex);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
