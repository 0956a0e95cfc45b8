/*
 * Click handler that closes the search screen by finishing its activity.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class SearchCloseListener implements View.OnClickListener {
	
	final SearchActivity activity;

	SearchCloseListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.finish();
	}
}
