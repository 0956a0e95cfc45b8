/*
 * A click listener that starts a reload of the list flagged as a refresh; it serves the refresh
 * menu item.
 */
package com.allavel.ksfamily;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener{

	RefreshClickListener(KSFamilyListActivity ksfamilylistactivity)
    {
		activity = ksfamilylistactivity;
    }
	
	@Override
	public final void onClick(View view) {
		activity.loadData(true);
	}
	
	KSFamilyListActivity activity;
}
