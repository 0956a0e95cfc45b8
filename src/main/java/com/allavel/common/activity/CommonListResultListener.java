/*
 * Result callback that takes CommonListTask's "result" page on the main thread and appends its
 * items to the activity's ItemAdapter.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.BaseAdapter;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class CommonListResultListener extends ResultListener {

	final CommonListActivity activity;

	CommonListResultListener(CommonListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResult(Context context, Map results) {
		ItemAdapter adapter = (ItemAdapter) activity.getListAdapter();		
		ItemPage page = (ItemPage) results.get("result");
		if (page != null && page.getItemCount() > 0) {
			// Items are appended only while the counts are unset or totalCount does not exceed
			// totalPages; in every branch, including a null or empty page, onPageLoaded is still
			// called.
			if (activity.totalCount == 0 || activity.totalPages == 0 || activity.totalCount <= activity.totalPages) {
				for (int i = 0; i < page.getItemCount(); i++) {
					adapter.add(page.getItem(i));
				}
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
				// totalCount becomes the adapter's row count after the append, for example 20 and
				// then 40, and totalPages takes the page's own page count.
				page.setTotalCount(activity.getItemCount());
				activity.totalCount = page.getTotalCount();
				activity.totalPages = page.getPageCount();
				activity.getListAdapter();
				activity.onPageLoaded(page);
			} else {
				activity.getListAdapter();
				activity.onPageLoaded(page);
			}
		} else {
			activity.getListAdapter();
			activity.onPageLoaded(page);
		}
	}
	
}
