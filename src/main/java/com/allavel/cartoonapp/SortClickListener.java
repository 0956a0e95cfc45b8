/*
 * Click handler that routes the rate-good and rate-bad views to sendVote with "1" and "2"
 * respectively, both with false as the flag; other view ids do nothing.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class SortClickListener implements View.OnClickListener {
    
    final MovieAssetActivity activity;
    
    SortClickListener(MovieAssetActivity activity) {
       this.activity = activity;
    }
    
    @Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.rategood:
			activity.sendVote("1", false);
			break;
		case R.id.ratebad:
			activity.sendVote("2", false);
			break;
		default:
			break;
		}
	}
}
