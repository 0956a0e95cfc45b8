/*
 * Applies load state to the search list. Message 0 follows a finished load and shows the nodata
 * text in the view with that id only when there are no results. Message 1 follows a clear and
 * shows the getdata text. Both refresh the adapter.
 */
package com.allavel.cartoonapp;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class SearchHandler extends Handler {
	
	final SearchActivity activity;

	SearchHandler(SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 0:
			if (activity.results.size() == 0) {
				TextView empty = (TextView) activity.findViewById(16908292);
				if (empty != null) {
					empty.setText(activity.self.getString(R.string.nodata));
				}
			}
			((BaseAdapter) this.activity.getListAdapter()).notifyDataSetChanged();
			break;
		case 1:
			TextView empty = (TextView) this.activity.findViewById(16908292);
			if (empty != null) {
				empty.setText(this.activity.self.getString(R.string.getdata));
			}
			((BaseAdapter) this.activity.getListAdapter()).notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}
