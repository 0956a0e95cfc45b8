/*
 * Click listener that holds a reference to its BaseAssetActivity; its onClick takes no action on
 * the click.
 */
package com.allavel.common.activity;

import android.view.View;

final class AssetClickListener implements View.OnClickListener {

	final BaseAssetActivity activity;

	AssetClickListener(BaseAssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
	
	}
	

}
