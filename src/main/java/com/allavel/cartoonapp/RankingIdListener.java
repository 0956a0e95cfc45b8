/*
 * Parses non-blank element text as a long and stores it as the id of the last ranking item in the
 * shared list; non-numeric text makes parseLong throw.
 */
package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class RankingIdListener implements EndTextElementListener {
	
	final RankingListActivity activity;
	
	private final ArrayList items;

	RankingIdListener(RankingListActivity activity, ArrayList items)
	{
		this.activity = activity;
		this.items = items;
	}

	public final void end(String body)
	{
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).id = Long.parseLong(body);
		}
	}
}
