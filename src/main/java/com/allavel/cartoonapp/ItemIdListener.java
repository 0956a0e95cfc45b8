package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

/**
 * Sets the description (total hits) of the item being parsed (the last one in the list) from the &lt;totalhit&gt; text.
 */
final class ItemIdListener implements EndTextElementListener {
	final RankingListActivity activity;
	private final ArrayList items;

	ItemIdListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public final void end(String body)
	{
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).description = body;
		}
	}
}
