package com.allavel.cartoonapp;

import android.sax.EndElementListener;

import java.util.ArrayList;

/**
 * Runs when an item element closes and sets its rank from its position in the list.
 */
final class RankingItemEndListener implements EndElementListener {
	
	final RankingListActivity activity;
	
	private final ArrayList items;

	RankingItemEndListener(RankingListActivity activity, ArrayList items)
	{
		this.activity = activity;
		this.items = items;
	}

	/**
	 * For example, the third item parsed gets rank 3, so the list must be empty before a fresh
	 * parse.
	 */
	public final void end()
	{
		// the rank is the item's 1-based position in the parsed list
		((RankingItem) this.items.get(this.items.size() - 1)).rank = this.items.size();
	}
}
