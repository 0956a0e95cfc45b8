/*
 * Stores a new String copy of non-blank element text as the type of the last ranking item; the
 * adapter compares this text with "10" through "16".
 */
package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class RankingTypeListener implements EndTextElementListener {

	final RankingListActivity activity;
	private final ArrayList items;


	RankingTypeListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
    public final void end(String body) {
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).type = new String(body);
		}
	}
}
