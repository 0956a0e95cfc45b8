/*
 * Switches sort direction by rewriting every "desc" in listUrl to "asc", or the reverse, according
 * to the clicked view's tag. It then resets offset, clears the adapter and shows the footer so the
 * list starts over.
 */
package com.allavel.cartoonapp;

import android.view.View;

import com.allavel.common.CodecUtil;

final class SortOrderClickListener implements View.OnClickListener {

	final MovieAssetActivity owner;

	SortOrderClickListener(final MovieAssetActivity owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(View v) {
		if (owner.listUrl == null || "".equals(owner.listUrl))
			return;

		// A tag other than "asc" or "desc" leaves the URL unchanged but still clears the list.
		if (v.getTag().equals("asc")) {
			owner.listUrl = CodecUtil.replaceAllOccurrences(owner.listUrl, "desc",
					"asc");
		} else if (v.getTag().equals("desc")) {
			owner.listUrl = CodecUtil.replaceAllOccurrences(owner.listUrl, "asc",
					"desc");
		}

		owner.offset = 0;
		((MovieAssetAdapter) owner.getListAdapter()).clear();

		owner.showFooter();
	}
}
