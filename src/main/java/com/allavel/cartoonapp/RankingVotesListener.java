/*
 * Parses non-blank element text as a long and stores it as the vote count of the last ranking
 * item; non-numeric text makes parseLong throw.
 */
package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class RankingVotesListener implements EndTextElementListener {

	final RankingListActivity activity;
	private final ArrayList items;


	RankingVotesListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public final void end(String body)
	{
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).votes = Long.parseLong(body);
		}
	}
}
