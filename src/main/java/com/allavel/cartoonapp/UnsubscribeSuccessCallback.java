/*
 * After a successful unsubscribe sync, it deletes the stored favorites entry, resets the button to
 * subscribe_text, shows a toast and sets FavoriteService.needRefresh. The entry matters because
 * AssetLoadedCallback reads that asset-id key to choose the label the next time the screen loads.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.DownloadSettings;
import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class UnsubscribeSuccessCallback extends ResultListener {

	final FavoriteClickListener owner;
	private final Button button;

	UnsubscribeSuccessCallback(FavoriteClickListener owner,
			Button button) {
		super();
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void onResult(Context context,Map params) {

		// Drop the stored subscription entry for this asset.
		DownloadSettings.removePref(owner.owner.owner
				.getApplication(), FavoriteService.PREFS_NAME,
				String.valueOf(owner.owner.owner.asset.getId()));
		button.setText(owner.owner.owner
								.getString(R.string.subscribe_text));
		Toast.makeText(owner.owner.owner.activityContext,
				"取消追剧", Toast.LENGTH_SHORT).show();
		FavoriteService.needRefresh=true;
	}
}
