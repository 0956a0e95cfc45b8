/*
 * Error callback for list loading that shows the not_network toast and swaps the footer from the
 * loading view to the retry layout. AssetListResultHandler sets the same footer state when no list
 * comes back.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class LoadFailHandler extends ErrorListener {

	final MovieAssetActivity activity;
	
	LoadFailHandler(MovieAssetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context arg0, Exception arg1) {
		Toast.makeText(activity.activityContext, activity.getString(R.string.not_network), Toast.LENGTH_SHORT).show();
		activity.footerView.findViewById(R.id.straggle).setVisibility(View.GONE);
		activity.footerView.findViewById(R.id.refreshLayout).setVisibility(View.VISIBLE);
	}
}
