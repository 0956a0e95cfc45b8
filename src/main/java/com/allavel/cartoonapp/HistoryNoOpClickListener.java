package com.allavel.cartoonapp;

import android.view.View;

/**
 * A click on a history cover does nothing; the row itself opens the asset.
 */
final class HistoryNoOpClickListener implements View.OnClickListener {
	final MyHistoryActivity activity;

	HistoryNoOpClickListener(MyHistoryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
	}
}
