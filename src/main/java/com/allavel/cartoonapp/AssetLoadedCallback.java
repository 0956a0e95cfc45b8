/*
 * Reacts to the end of an asset load for MovieAssetActivity. When the activity's asset is set, it
 * resets the activity state, sends a vote request, points listUrl at the latest-updates query
 * filtered to this asset's id, shows the footer and wires the subscribe button. Otherwise it
 * offers a retry-or-quit dialog.
 */
package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

import com.allavel.common.DownloadSettings;
import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class AssetLoadedCallback extends ResultListener {

	final MovieAssetActivity owner;

	AssetLoadedCallback(MovieAssetActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResult(Context context, Map params) {
		// A null asset means the load found nothing, and the else branch then asks whether to
		// retry or quit.
		if (owner.asset != null) {
			MovieAssetActivity.resetState(owner);

			owner.sendVote("0", true);
			
			String apiUrl = ApiUrlConfig.latestUpdatesUrl;
			
			// listUrl is read later by the page and episode tasks, which append filter queries to
			// it; an asset with id 42 gives apiUrl + "&fq=id:42".
			owner.listUrl = apiUrl + "&fq=id:"
					+ owner.asset.getId();
			owner.showFooter();
			Button subscribeButton = (Button)owner.findViewById(R.id.subscribe_button);

			final String favoritesKey = DownloadSettings.getStringPref(owner.getApplication(),
					FavoriteService.PREFS_NAME,
					String.valueOf(owner.asset.getId()));

			if (subscribeButton != null) {
				// A non-empty stored value under the asset id counts as subscribed, and null or ""
				// shows the plain label. FavoriteClickListener compares this label to choose
				// between subscribe and unsubscribe, so the text is the button's state.
				if (favoritesKey != null
						&& !"".equals(favoritesKey)) {
					subscribeButton.setText(owner.getString(R.string.subscribe_text2));				
				} else {
					subscribeButton.setText(owner.getString(R.string.subscribe_text));
				}

				subscribeButton.setOnClickListener(new FavoriteClickListener(
						this,subscribeButton));
			}
		} else {
			new AlertDialog.Builder(context)
					.setIcon(R.drawable.alert_dialog_icon).setTitle(
							R.string.error_dialog_title).setMessage(
							R.string.error_message).setPositiveButton(
							R.string.retry_label,
							new RetryPositiveListener(this))
					.setNegativeButton(R.string.quit_label,
							new FinishNegativeListener(this)).create().show();
		}
	}
}
