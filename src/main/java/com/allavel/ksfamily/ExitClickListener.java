/*
 * A click listener that closes the list activity; it serves the exit menu item.
 */
package com.allavel.ksfamily;

import android.view.View;

final class ExitClickListener implements android.view.View.OnClickListener{
	ExitClickListener(KSFamilyListActivity ksfamilylistactivity)
    {
		activity = ksfamilylistactivity;
    }

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	
	KSFamilyListActivity activity;
}
