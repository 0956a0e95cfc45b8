/*
 * SAX end-of-text handler that stores non-blank element text as the extra field of the most
 * recently added ranking item; blank text leaves it null.
 */
package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class RankingExtraListener implements EndTextElementListener {

	final RankingListActivity activity;
	private final ArrayList items;


	RankingExtraListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public final void end(String body)
	{
		if (body != null && !body.trim().equals("")) {
			((RankingItem) this.items.get(this.items.size() - 1)).extra = body;
		}
	}
}
