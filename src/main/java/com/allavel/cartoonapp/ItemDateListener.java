package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

/**
 * Sets the row thumbnail URL of the item being parsed (the last one in the list) from the &lt;smallphoto&gt; text.
 */
final class ItemDateListener implements EndTextElementListener {
	final RankingListActivity activity;
	private final ArrayList items;

	ItemDateListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public final void end(String body)
	{
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).imageUrl = body;
		}
	}
}
