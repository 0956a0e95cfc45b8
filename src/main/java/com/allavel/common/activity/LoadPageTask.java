/*
 * Worker-thread task that moves CommonSeekBarListActivity's page cursor by the given status,
 * fetches that page through fetchPage, and reports under "seekbar_status" and "result". It marks
 * the activity as loading as soon as it starts.
 */
package com.allavel.common.activity;

import android.content.Context;

import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class LoadPageTask extends BackgroundTask {

	final CommonSeekBarListActivity activity;
	private final int seekbar_status;

	LoadPageTask(CommonSeekBarListActivity activity, int seekbar_status) {
		super();
		this.activity = activity;
		this.seekbar_status = seekbar_status;
	}

	@Override
	public final int run(Context context, Map params) {
		activity.isLoading = true;
		activity.isRefreshing = false;

		// -1 steps previousPage down and loads it, and 1 steps nextPage up and loads it; any other
		// status keeps currentPage as set by the seek bar.
		if (seekbar_status == -1) {
			Logger.verbose(CommonSeekBarListActivity.TAG,"-1 currPage=" + activity.currentPage + ",Prepage=" + activity.previousPage+ ",NextPage=" + activity.nextPage);
			activity.previousPage--;
			activity.currentPage = activity.previousPage;
		} else if (seekbar_status == 1) {
			Logger.verbose(CommonSeekBarListActivity.TAG,"1 currPage=" + activity.currentPage + ",Prepage=" + activity.previousPage+ ",NextPage=" + activity.nextPage);
			activity.nextPage++;
			activity.currentPage = activity.nextPage;
		} else if (seekbar_status == 0) {	//滚动条拖动事件
			Logger.verbose(CommonSeekBarListActivity.TAG,"0 currPage=" + activity.currentPage + ",Prepage=" + activity.previousPage+ ",NextPage=" + activity.nextPage);
			// For a jump, a currentPage already inside the loaded range, for example 3 with
			// previousPage 2 and nextPage 5, returns without fetching and without a "result".
			if (activity.currentPage >= activity.previousPage && activity.currentPage <= activity.nextPage) {
				this.putResult("seekbar_status", seekbar_status + "");
				return 0;
			}
		}

		ItemPage page = null;
		
		// A zero page size would give every page offset 0, so it is read again from the string
		// resource.
		if (activity.pageSize == 0) {
			activity.pageSize = Integer.parseInt(activity.getString(StringIds.pageSize));
		}
		
		try {
			// Offset of the page's first item; an exception from fetchPage is printed and then
			// treated like an empty page.
			page = activity.fetchPage((activity.currentPage-1) * activity.pageSize);
		} catch (Exception e) {
			e.printStackTrace();			
		}
		
		// A missing or empty page undoes the step, for example previousPage 3 to 2 and back to 3,
		// so the cursor stays on the last page that had items; the status is reported as "2".
		if (page == null || page.getItemCount() == 0) {
			if (seekbar_status == -1) {
				activity.previousPage++;
				activity.currentPage = activity.previousPage;
			} else if (seekbar_status == 1) {
				activity.nextPage--;
				activity.currentPage = activity.nextPage;
			}
			this.putResult("seekbar_status", "2");
		} else {
			this.putResult("result", page);
			this.putResult("seekbar_status", seekbar_status + "");
		}
		return 0;
	}

}
