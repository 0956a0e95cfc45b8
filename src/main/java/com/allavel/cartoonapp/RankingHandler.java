package com.allavel.cartoonapp;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

/**
 * Runs on the UI thread: message 0 (rankings parsed) redraws the list from the filled items.
 */
final class RankingHandler extends Handler {
	final RankingListActivity activity;

	RankingHandler(RankingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0 && activity.getListAdapter() != null) {
			((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}
