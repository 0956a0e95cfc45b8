/*
 * When a thumbnail finishes loading, finds the list view whose tag equals the source URL and sets
 * the bitmap; nothing happens when no view carries that tag any more.
 */
package com.allavel.cartoonapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.BitmapCallback;

final class RankingImageCallback implements BitmapCallback {
	
	final RankingListAdapter adapter;

	RankingImageCallback(RankingListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String source)
	{
		ImageView iv = (ImageView) this.adapter.activity.getListView().findViewWithTag(source);
		if (iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
