/*
 * Empties the results, sends message 1 so the handler shows the getdata text and refreshes, then
 * calls reloadList for a fresh load.
 */
package com.allavel.cartoonapp;

import android.os.Message;
import android.view.View;

final class SearchClearListener implements View.OnClickListener {
	
	final SearchActivity activity;

	SearchClearListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.results.clear();
		Message m = Message.obtain(activity.handler);
		m.what = 1;
		m.sendToTarget();
		activity.reloadList();
	}
}
