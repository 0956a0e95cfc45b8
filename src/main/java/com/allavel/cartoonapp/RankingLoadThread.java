package com.allavel.cartoonapp;

import android.os.Message;

import java.util.ArrayList;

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
		// Parses into a list of its own; the handler adds it to the shown list on the UI thread.
		Message m = Message.obtain(activity.handler);
		m.what = 0;
		m.obj = activity.parseRankings(new ArrayList(), activity.listUrl);
		m.sendToTarget();
	}
}
