/*
 * Turns the episode fetched by LoadAssetByIndexTask into the 1-based page that holds it and opens
 * the playlist dialog at that page. An empty or missing result dismisses the progress dialog and
 * shows the parse error instead.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.FileList;
import com.allavel.common.async.ResultListener;

import java.util.ArrayList;
import java.util.Map;

final class PageIndexCallback extends ResultListener {

	final MovieAssetActivity owner;

	PageIndexCallback(MovieAssetActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResult(Context context, Map params) {
		int pageIndex = 0;
		FileList tmpAsset = (FileList) params.get("tmpAsset");

		// tmpAsset is null when the task failed; that ends like an empty answer, with the parse error.
		if (tmpAsset != null && tmpAsset.size() > 0) {
			int epNo = Integer.parseInt(tmpAsset.get(0).getEpisodeNumber() + "");
			int pageIdx = 0;
			if ("12".equals(owner.assetType))
				pageIdx = epNo;
			else
				pageIdx = owner.offset - epNo + 1;

			// Ceiling division: with pageSize 20, type "12" episode 25 gives (25+19)/20 = 2. Other
			// types count back from offset, so offset 30 and episode 8 give 23 and then page 2.
			pageIndex = (pageIdx + owner.pageSize - 1) / owner.pageSize;
		} else {
			pageIndex = -1;
		}

		if (pageIndex != -1) {
			ArrayList pages = new ArrayList();
			MovieAssetActivity.showPlaylistDialog(owner, pages, pageIndex);
		} else {
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}

			Toast.makeText(context, owner.getString(R.string.parse_error), 0).show();
		}
	}
}
