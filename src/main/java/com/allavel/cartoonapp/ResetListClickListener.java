/*
 * Click handler that restarts the list from the top: it resets offset to 0, clears the adapter and
 * reloads. With zero rows, AssetListFetcher leaves "start=0" in the URL.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class ResetListClickListener implements View.OnClickListener {
    
    final MovieAssetActivity activity;
    
    ResetListClickListener(MovieAssetActivity activity) {
       this.activity = activity;
    }
    public final void onClick(View arg0) {
        activity.offset = 0;
        @SuppressWarnings("unchecked")
        MovieAssetAdapter adapter = ((MovieAssetAdapter) activity.getListAdapter());
        adapter.clear();
        activity.loadAssetList();
    }
}
