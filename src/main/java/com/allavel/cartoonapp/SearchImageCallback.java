/*
 * When a thumbnail finishes loading, finds the list view whose tag equals the source key and sets
 * the bitmap, skipping rows no longer tagged with it.
 */
package com.allavel.cartoonapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.BitmapCallback;

final class SearchImageCallback implements BitmapCallback {
	
	final SearchResultAdapter adapter;

	SearchImageCallback(SearchResultAdapter adapter)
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
