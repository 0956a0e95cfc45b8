package com.allavel.cartoonapp;

import android.view.View;

/**
 * Reloads the rankings from scratch.
 */
final class RankingRefreshListener implements View.OnClickListener {

	final RankingListActivity activity;

	RankingRefreshListener(RankingListActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// The list is cleared first because the handler appends the parsed items to it.
		this.activity.rankingItems.clear();
		this.activity.loadRankings();
	}
}
