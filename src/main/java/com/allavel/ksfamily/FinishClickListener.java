/*
 * A click listener that closes the list activity; it is attached to the finish button.
 */
package com.allavel.ksfamily;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener{
	
	FinishClickListener(KSFamilyListActivity ksfamilylistactivity)
    {
		activity = ksfamilylistactivity;
    }

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	KSFamilyListActivity activity;
}
