package com.allavel.cartoonapp;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Runs on the UI thread: message 0 (rankings parsed) adds the parsed items and redraws the list.
 */
final class RankingHandler extends Handler {
	final RankingListActivity activity;

	RankingHandler(RankingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0 && activity.getListAdapter() != null) {
			activity.rankingItems.addAll((ArrayList) msg.obj);
			((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}
