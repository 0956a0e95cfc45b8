package com.allavel.cartoonapp;

import android.view.View;

/**
 * The edit item of the favourites menu does nothing.
 */
final class ViewsNoOpClickListener implements View.OnClickListener {
	final MyViewsActivity activity;

	ViewsNoOpClickListener(MyViewsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
	}
}
