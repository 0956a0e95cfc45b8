/*
 * Parses non-blank element text as an int and stores it as the state of the last ranking item;
 * non-numeric text makes parseInt throw.
 */
package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class RankingStateListener implements EndTextElementListener {

	final RankingListActivity activity;
	private final ArrayList items;


	RankingStateListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public final void end(String body)
	{
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).state = Integer.parseInt(body);
		}
	}
}
