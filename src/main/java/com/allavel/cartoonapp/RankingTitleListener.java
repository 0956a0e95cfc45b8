/*
 * Logs each non-blank title under the activity's tag and stores a new String copy of it on the
 * most recently added ranking item; blank text is skipped and leaves the title null.
 */
package com.allavel.cartoonapp;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

import com.allavel.common.Logger;

final class RankingTitleListener implements EndTextElementListener {

	final RankingListActivity activity;
	private final ArrayList items;


	RankingTitleListener(RankingListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
    public final void end(String body) {
		if (body != null && !body.trim().equals("")) {
			Logger.verbose(RankingListActivity.TAG, "found " + body);
			((RankingItem) this.items.get(this.items.size() - 1)).title = new String(body);
		}
	}
}
