/*
 * Click handler that only calls the activity's showFooter, whichever view was clicked.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class RefreshClickListener3 implements View.OnClickListener {
    
    final MovieAssetActivity activity;
    
    RefreshClickListener3(MovieAssetActivity activity) {
       this.activity = activity;
    }
    
    public final void onClick(View arg0) {
      activity.showFooter();
    }
}
