/*
 * Click handler that closes the ranking list by finishing its activity; the clicked view is
 * ignored.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class RankingCloseListener implements View.OnClickListener {

	final RankingListActivity activity;

	RankingCloseListener(RankingListActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		this.activity.finish();
	}
}
