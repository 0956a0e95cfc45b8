package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

/**
 * Sets the detail cover URL of the item being parsed (the last one in the list) from the &lt;oplusphoto&gt; text.
 */
final class ItemCoverListener implements EndTextElementListener {
	final RankingListActivity activity;
	private final ArrayList items;

	ItemCoverListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public final void end(String body)
	{
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).detailUrl = body;
		}
	}
}
