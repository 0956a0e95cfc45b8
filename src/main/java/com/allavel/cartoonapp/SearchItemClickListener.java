/*
 * Runs a search for the tag picked in the tags dialog. The chosen index selects from the
 * activity's tagList, and SearchActivity is started with ACTION_SEARCH and the tag as "query".
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;
import android.content.Intent;

final class SearchItemClickListener implements DialogInterface.OnClickListener {

	final ShowItemsDialogListener owner;

	SearchItemClickListener(ShowItemsDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		String q = (String) owner.owner.tagList.get(item);
		Intent searchIntent = new Intent();
		if (q != null) {
			// Inner spaces become "+", so " big cat " turns into "big+cat". A tag with no inner
			// space is passed on untrimmed.
			if (q.trim().indexOf(" ") != -1) {
				q = q.trim().replace(" ", "+");
			}
			searchIntent.setAction(Intent.ACTION_SEARCH);
			searchIntent.putExtra("query", q);
			searchIntent.setClass(owner.owner.activityContext,
					SearchActivity.class);
			owner.owner.startActivity(searchIntent);
		}
	}
}
