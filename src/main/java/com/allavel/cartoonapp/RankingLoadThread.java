package com.allavel.cartoonapp;

import android.os.Message;

/**
 * Parses the rankings off the UI thread and then tells the handler on the UI thread to refresh.
 */
final class RankingLoadThread extends Thread {
	
	final RankingListActivity activity;

	RankingLoadThread(RankingListActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		// This call fills the shared list in place, and the message is sent only after parsing
		// returns.
		activity.parseRankings(activity.rankingItems, activity.listUrl);
		Message m = Message.obtain(activity.handler);
		m.what = 0;
		m.sendToTarget();
	}
}
