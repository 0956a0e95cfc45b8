/*
 * Parses non-blank element text as a double and stores it as the rating of the last ranking item;
 * non-numeric text makes parseDouble throw.
 */
package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class RankingRatingListener implements EndTextElementListener {

	final RankingListActivity activity;
	
	private final ArrayList items;


	RankingRatingListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public final void end(String body)
	{
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).rating = Double.parseDouble(body);
		}
	}
}
