package com.allavel.cartoonapp;

import android.view.View;

/**
 * Opens the system search dialog.
 */
final class SearchRequestListener implements View.OnClickListener {
	
	final SearchActivity activity;

	SearchRequestListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.onSearchRequested();
	}
}
