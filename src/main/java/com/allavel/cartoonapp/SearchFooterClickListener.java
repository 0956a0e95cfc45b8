/*
 * Footer clicks run the activity's searchClickListener, passing the list view instead of the
 * footer view.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class SearchFooterClickListener implements View.OnClickListener {
	
	final SearchActivity activity;

	SearchFooterClickListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.searchClickListener.onClick(activity.getListView());
	}
}
