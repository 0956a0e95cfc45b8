/*
 * Decides which asset MovieAssetActivity shows: the key and type come from the launching intent,
 * or else from savedState. VideoAssetManager then looks the asset up and leaves it in owner.asset
 * for AssetLoadedCallback to check.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.VideoAssetManager;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class LoadAssetTask extends BackgroundTask {

	final MovieAssetActivity owner;

	LoadAssetTask(final MovieAssetActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final int run(Context context, Map params) {
		// The intent wins whenever it is non-null, even without these extras, so savedState is
		// read only when there is no intent.
		if (owner.getIntent() != null) {
			owner.assetKey = owner.getIntent().getStringExtra("assetKey");
			owner.assetType = owner.getIntent().getStringExtra("assetType");

		} else if (owner.savedState != null) {
			owner.assetKey = owner.savedState.getString("assetKey");
			owner.assetType = owner.savedState.getString("assetType");
		} else {
			owner.finish();
		}

		owner.asset = VideoAssetManager.getInstance().getAssetByKey(
				owner.assetKey, owner.assetType, owner.getApplication());
		return 0;
	}
}
